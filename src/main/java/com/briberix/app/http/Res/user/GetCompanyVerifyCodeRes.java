package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

/**
 * Result of asking for a company verification code. url holds the image location.
 */
public class GetCompanyVerifyCodeRes extends BaseResponse<GetCompanyVerifyCodeRes.GetCompanyVerifyCodeEty> {
    public static class GetCompanyVerifyCodeEty {
        public int status;
        public String msg; //提示信息
        public String url;
    }
}
