/*
 * Holds a user's profile fields parsed from a server reply, built through the static create
 * method. create reads the JSON text stored under the "response" key of a Bundle, records the
 * result code on the BaseData parent, and then fills either the profile fields (code 1000) or only
 * the message. Callers get null when the text cannot be parsed, so they must null-check before
 * reading any field.
 */
package com.briberix.app.data;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 个人信息数据
 *
 */

public class UserInfoData extends BaseData {
    /**
     * userId : 93
     * cid :
     * isBindCompany : true
     */

    private String headImg;
    private long userId;
    private String cid;
    private String nickName;
    private boolean isBindCompany;
    private String mobliePhone;
    private long adminId;
    public boolean otheraccount;

    /**
     * Integer flag with its own accessors; create never fills it, so it stays 0 unless a caller
     * sets it.
     */
    private int isadmin;

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }

    public static UserInfoData create(Bundle b) {
        UserInfoData data = new UserInfoData();
        JSONObject json;
        try {
            // Any exception while building the JSONObject, including a missing or malformed
            // "response" string, is swallowed and becomes a null result below.
            json = new JSONObject(b.getString("response"));
        } catch (Exception e) {
            json = null;
        }

        if (json == null) {
            data = null;
        } else {
            // optInt gives 0 when "resultCode" is absent, and 0 is handled as a failure code in
            // the message branch.
            int resultCode = json.optInt("resultCode");
            data.setResultCode(resultCode);
            JSONObject returnJson = json.optJSONObject("returnObject");
            if (resultCode == 1000) {
                // Missing keys fall back to org.json defaults: an empty string for optString, 0
                // for optLong and false for optBoolean.
                data.setHeadImg(returnJson.optString("headImg"));
                data.setUserId(returnJson.optLong("userId"));
                data.setAdminId(returnJson.optLong("adminId"));
                data.setCid(returnJson.optString("cid"));
                data.setNickName(returnJson.optString("nickName"));
                data.setMobliePhone(returnJson.optString("mobliePhone"));
                data.setBindCompany(returnJson.optBoolean("isBindCompany"));
                data.setOtheraccount(returnJson.optBoolean("otheraccount"));
            } else {
                data.setMsg(returnJson.optString("msg"));
            }
        }

        return data;
    }

    public boolean isOtheraccount() {
        return otheraccount;
    }

    public void setOtheraccount(boolean otheraccount) {
        this.otheraccount = otheraccount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isBindCompany() {
        return isBindCompany;
    }

    public void setBindCompany(boolean bindCompany) {
        isBindCompany = bindCompany;
    }

    public String getMobliePhone() {
        return mobliePhone;
    }

    public void setMobliePhone(String mobliePhone) {
        this.mobliePhone = mobliePhone;
    }

    public long getAdminId() {
        return adminId;
    }

    public void setAdminId(long adminId) {
        this.adminId = adminId;
    }
}
