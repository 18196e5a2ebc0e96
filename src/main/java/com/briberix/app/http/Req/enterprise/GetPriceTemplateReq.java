/*
 * Asks for the enterprise price template. The constructor adds no fields of its own: it calls
 * initAccount and then putCid with no argument. The reply is decoded as GetPriceTemplateRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetPriceTemplateRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 获取价格模板信息
 */
public class GetPriceTemplateReq extends BaseRequest {


    public GetPriceTemplateReq() {
        this.initAccount();
        // putCid gets no argument here, while the requests that carry fields pass some of their
        // values to it.
        putCid();
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/getPriceTemplate.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetPriceTemplateRes.class;
    }
}
