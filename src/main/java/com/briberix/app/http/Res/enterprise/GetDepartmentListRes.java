/*
 * Holds the company's department list. Each department has an id, a departmentid and a name, plus
 * the flows linked to it, each given only by its long id.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

/**
 * 获取企业部门响应
 */
public class GetDepartmentListRes extends BaseResponse<GetDepartmentListRes.GetDepartmentEty>{


    public static class GetDepartmentEty{
        public String msg;
        public List<GetDepartmentItem> list;
    }

    public static class GetDepartmentItem{
        public String departmentname;
        public long id;
        /**
         * departmentid is a separate long from id; both arrive per item.
         */
        public long departmentid;
        public List<Flowinfo> flowinfos;
    }

    /**
     * 部门关联的流程
     */
    public static class Flowinfo{
        public long id;
    }
}
