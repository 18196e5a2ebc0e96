/*
 * Resubmits enterprise details: company name, address, longitude, latitude and licence image. It
 * overrides initAccount and putCid, so the account fields and cid come from the user id, cid and
 * timestamp given to the constructor rather than from the inherited versions. Each overridden
 * method reads those fields, which ties correct output to the order in which the constructor runs.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.ResubmitEnterpriseInfoRes;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.util.Base64;

import java.util.Date;

/**
 * 重新提交企业信息
 */
public class ResubmitEnterpriseInfoReq extends BaseRequest {

    public ResubmitEnterpriseInfoReq(String enterpriseLicenseImg, Long userId, String cid, String CompanyName, String address, double longitude, double latitude) {
        // userId, cid and time must be set before initAccount and putCid run, because both
        // overrides read them; called any earlier, they would see null.
        this.userId = userId;
        this.cid = cid;
        time = new Date().getTime();
        this.initAccount();
        put("CompanyName" , CompanyName);
        put("address" , address);
        put("longitude" , longitude);
        put("latitude" , latitude);
        put("enterpriseLicenseImg" , enterpriseLicenseImg);
        putCid();
    }

    Long userId;
    String cid;
    Long time;

    @Override
    protected void initAccount() {
        put("clientType", "android");
        put("version", 1);
        // This sends the same timestamp that putCid later uses in the cid input, so the two always
        // agree.
        put("timeStamp", time);
        put("account", userId);
    }

    @Override
    protected void putCid() {
        put("cid", cid1("android" + "1" + time + userId));
    }

    protected String cid1(String cid) {
        // The parameter hides the field, so this.cid is what passes the stored cid to
        // Base64.base64Encode along with the built string.
        return Base64.base64Encode(cid, this.cid, "UTF-8");
    }

    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/ResubmitEnterpriseInfo.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ResubmitEnterpriseInfoRes.class;
    }
}
