/*
 * Changes the default company. The id is sent as "companyid" and the type as "isdefault", and
 * putCid is then called with no argument, so neither value is passed to it.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.ModifyIsDefaultRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改默认企业
 */
public class ModifyIsDefaultReq extends BaseRequest {


    public ModifyIsDefaultReq(long id,int type) {
        this.initAccount();
        put("companyid" , id);
        put("isdefault" , type);
        putCid();
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/modifyIsDefault.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyIsDefaultRes.class;
    }
}
