/*
 * Builds the request that edits a price template. It sends the id, price range, capacity index and
 * unit price, and passes all five, joined as text, to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.EditPriceTemplateRes;
import com.briberix.app.http.base.BaseRequest;

public class EditPriceTemplateReq extends BaseRequest {
    public EditPriceTemplateReq(long id,float startPrice,float endPrice,int indexCapacity,float unitPrice) {
        initAccount();
        put("id",id);
        put("startPrice",startPrice);
        put("endPrice",endPrice);
        put("indexCapacity",indexCapacity);
        put("unitPrice",unitPrice);
        putCid(""+id+startPrice+endPrice+indexCapacity+unitPrice);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/editPriceTemplate.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return EditPriceTemplateRes.class;
    }
}
