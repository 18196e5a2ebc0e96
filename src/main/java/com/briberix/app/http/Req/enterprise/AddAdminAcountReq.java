/*
 * Builds the request for the add-admin-account endpoint. The constructor runs initAccount(), puts
 * the four new-admin fields and maskCode, then calls putCid; the overrides give the URL and the
 * class the reply is read into.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.AddAdminAcountRes;
import com.briberix.app.http.base.BaseRequest;

public class AddAdminAcountReq extends BaseRequest {
    public AddAdminAcountReq(String headImg,String phone,String pwd,String realName,long maskCode) {
        initAccount();
        put("headImg",headImg);
        put("phone",phone);
        put("pwd",pwd);
        put("realName",realName);
        put("maskCode",maskCode);
        // The values are joined with no separators, so phone "138", pwd "x", realName "A" and
        // maskCode 7 give "138xA7".
        putCid(phone+pwd+realName+maskCode);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/addAdminAcount.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return AddAdminAcountRes.class;
    }
}
