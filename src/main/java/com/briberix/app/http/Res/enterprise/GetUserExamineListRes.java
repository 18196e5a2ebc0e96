/*
 * Response listing EmployeeItem entries with a msg string and no paging field. Each entry holds an
 * id, realname, mobilephone, pys, departmentname, headimg and an int type.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetUserExamineListRes extends BaseResponse<GetUserExamineListRes.GetUserExamineListEty> {

    public static class GetUserExamineListEty{

        public List<EmployeeItem> list;
        public String msg;

    }

    public static class EmployeeItem{

        public long id;
        public String realname;
        public String mobilephone;
        public String pys;
        public String departmentname;
        public String headimg;
        public int type;

    }
}
