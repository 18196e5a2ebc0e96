/*
 * Asks for an upload token, built in one of two ways. The no-argument constructor relies on the
 * inherited initAccount and putCid. The two-argument constructor instead fills in clientType,
 * version, timeStamp, account and cid itself, from a given user id and cid plus the current time.
 */
package com.briberix.app.http.Req.enterprise;

import android.util.Log;

import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.util.Base64;

import java.util.Date;

/**
 * 获取上传token
 */
public class GetUploadTokenReq extends BaseRequest {

    public GetUploadTokenReq() {
        this.initAccount();
        putCid();
    }

    /**
     * Only the two-argument constructor sets these fields; the no-argument one leaves them null.
     */
    Long userId;
    String cid;
    Long time;


    public GetUploadTokenReq(Long userId, String cid) {
        this.userId = userId;
        this.cid = cid;
        // The same timestamp is sent as timeStamp and used in the cid input, so the two always
        // match.
        time = new Date().getTime();
        put("clientType", "android");
        put("version", 1);
        put("timeStamp", time);
        put("account", userId);
        // With time 1000 and userId 42, the input passed to cid1 is "android1100042".
        put("cid", cid1("android" + "1" + time + userId));
    }

    protected String cid1(String cid) {
        Log.e("cid", "" + cid);
        // The parameter named cid hides the field, so this.cid is what passes the stored cid as
        // the second argument.
        return Base64.base64Encode(cid, this.cid, "UTF-8");
    }

    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/getUploadToken.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUploadTokenRes.class;
    }
}
