/*
 * Fetches one company's verification form by name: the name is put after initAccount and passed to
 * putCid as concatenated text, so a null name reaches putCid as "null". GetCompanyPageRes parses
 * the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetCompanyPageRes;
import com.briberix.app.http.base.BaseRequest;

public class GetCompanyPageReq extends BaseRequest {
    /**
     * 获取单个公司的验证码表单
     * @param companyName 公司名字
     */
    public GetCompanyPageReq(String companyName){
        initAccount();
        put("companyName",companyName);
        putCid(companyName+"");
    }
    @Override
    public String getUrl() {
        return "http://api.example/User/Car/getCompanyPage.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetCompanyPageRes.class;
    }
}
