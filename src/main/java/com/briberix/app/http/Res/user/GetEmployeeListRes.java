/*
 * Employee list response; each EmployeeItem carries id, department, name, pys, head image, type
 * code and mobile phone.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetEmployeeListRes extends BaseResponse<GetEmployeeListRes.GetEmployeeListEty> {

    public static class GetEmployeeListEty {
        public String msg;
        public List<EmployeeItem> list;
    }

    public static class EmployeeItem {
        public long id;
        public String departmentname;
        public String realname;
        public String pys;
        public String headimg;
        /**
         * type is an int code; its values are not defined in this class.
         */
        public int type;
        public String mobilephone;
    }
}
