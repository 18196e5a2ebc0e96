/*
 * The user's profile: name, phones, company and department, and driving licence fields, all as
 * Strings.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class GetUserInfoRes extends BaseResponse<GetUserInfoRes.GetUserInfoEty> {
    public static class GetUserInfoEty {
        public String msg; //提示信息
        public String headImg; //头像
        public String userName; //姓名
        public String mobilePhone; //手机号
        public String enterprisecode; //部门编码（部门短号）
        public String registertime; //注册时间
        public String companyname; //企业名称
        public String departmentname;//部门名称
        public String drivercard; //驾驶证
        public String driverlicenseimg;//照片
        /**
         * Licence dates stay as raw strings; any date parsing is left to callers.
         */
        public String driverstarttime;//初领日期
        public String driverendtime;//有效期至
        public String shortPhone; //短号
    }
}
