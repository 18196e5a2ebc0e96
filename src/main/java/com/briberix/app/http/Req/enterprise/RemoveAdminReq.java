/*
 * Removes admin status from the account with the given id. The id is sent under the key "adminId"
 * and, as decimal text, passed to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.RemoveAdminRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 删除管理员身份
 */
public class RemoveAdminReq extends BaseRequest {


    public RemoveAdminReq(long id) {
        this.initAccount();
        put("adminId", id);
        putCid(id + "");
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/RemoveAdmin.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return RemoveAdminRes.class;
    }
}
