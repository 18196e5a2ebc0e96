/*
 * User-info response with one flat payload, all as strings. It holds companyname and
 * enterprisecode, departmentname, then headImg, userName, mobilePhone, shortPhone, registerTime
 * and msg.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

public class GetUserInfoRes extends BaseResponse<GetUserInfoRes.GetUserInfoEty> {

    public static class GetUserInfoEty{

        public String companyname;
        public String enterprisecode;
        public String departmentname;

        public String headImg;
        public String userName;
        public String mobilePhone;
        public String shortPhone;
        public String registerTime;
        public String msg;

    }
}
