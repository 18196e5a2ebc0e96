/*
 * Fetches the list of insurance companies: the constructor calls only initAccount and the
 * no-argument putCid, and GetInsuranceCompanyRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetInsuranceCompanyRes;
import com.briberix.app.http.base.BaseRequest;

public class GetInsuranceCompanyReq extends BaseRequest {
    /**
     * 获取保险公司列表
     */
    public GetInsuranceCompanyReq() {
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Car/getInsuranceCompany.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetInsuranceCompanyRes.class;
    }
}
