/*
 * Builds the request that deletes one price template by id, and passes the id as text to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.DeletePriceTemplateRes;
import com.briberix.app.http.base.BaseRequest;

public class DeletePriceTemplateReq extends BaseRequest {
    public DeletePriceTemplateReq(long id) {
        initAccount();
        put("id",id);
        // Prefixing "" converts the long to a string, so id 12 passes "12".
        putCid(""+id);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/deletePriceTemplate.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return DeletePriceTemplateRes.class;
    }
}
