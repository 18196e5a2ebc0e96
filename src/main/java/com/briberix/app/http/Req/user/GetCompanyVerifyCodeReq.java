/*
 * Builds the same body as GetCompanyPageReq, the company name put after initAccount and passed to
 * putCid as text with null becoming "null". It differs only in its endpoint and in
 * GetCompanyVerifyCodeRes as the response class.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetCompanyVerifyCodeRes;
import com.briberix.app.http.base.BaseRequest;

public class GetCompanyVerifyCodeReq extends BaseRequest {
    /**
     * 获取单个公司的验证码
     * @param companyName 公司名字
     */
    public GetCompanyVerifyCodeReq(String companyName){
        initAccount();
        put("companyName",companyName);
        putCid(companyName+"");
    }
    @Override
    public String getUrl() {
        return "http://api.example/User/Car/getCompanyVerifyCode.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetCompanyVerifyCodeRes.class;
    }
}
