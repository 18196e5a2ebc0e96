/*
 * Builds the request that binds an enterprise license image and identity number to a user. It
 * overrides the account, cid and encoding steps so they use a user id and cid from the caller and
 * a timestamp taken at construction.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.BindEnterpriseLicseneInfoRes;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.util.Base64;

import java.util.Date;

public class BindEnterpriseLicseneInfoReq extends BaseRequest {
    Long userId;
    Long time;
    String cid;
    public BindEnterpriseLicseneInfoReq(String enterpriseLicenseImg,String IdentiNumber,Long userId,String cid) {
        this.userId=userId;
        this.cid=cid;
        // Must be set before initAccount() runs, because the overrides below read time and userId.
        time=(new Date()).getTime();

        initAccount();
        put("enterpriseLicenseImg",enterpriseLicenseImg);
        put("IdentiNumber",IdentiNumber);
        putCid(enterpriseLicenseImg);
    }

    @Override
    protected void initAccount() {
        put("clientType", "android");
        put("version", 1);
        put("timeStamp", time);
        put("account", userId);
    }

    @Override
    protected void putCid(String pa) {
        // "android1" matches the clientType and version put in initAccount, so with time 1000,
        // userId 5 and image "a.png" the input is "android110005a.png".
        put("cid", cid("android1"+time+userId + pa));
    }

    @Override
    protected String cid(String ori) {
        // Hands the joined string to Base64.base64Encode together with the cid the caller passed
        // in.
        return Base64.base64Encode(ori, this.cid ,"UTF-8");
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Account/BindEnterpriseLicense.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return BindEnterpriseLicseneInfoRes.class;
    }
}
