/*
 * Holds the company-wide employee list. Its list entries are typed as
 * GetEmployeeListByIdRes.EmployeeItem, so both list replies parse into one shape.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

/**
 * 获取员工列表响应
 */
public class GetEmployeeListRes extends BaseResponse<GetEmployeeListRes.GetEmployeeListEty>{


    public static class GetEmployeeListEty{
        public String msg;
        public List<GetEmployeeListByIdRes.EmployeeItem> list; // 与按部门的员工列表同一结构
    }

    /**
     * This nested EmployeeItem declares the same fields as the other class, but the list above
     * does not refer to it.
     */
    public static class EmployeeItem{
        public long id;
        public String realname;
        public String headimg;
        public String mobilephone;
        public String pys;

        public String departmentname; // 部门名称
        public int type; //0 司机 1 车主（车管）
    }
}
