package com.briberix.app.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One home-page banner (JSON keys "id", "imgurl", "createtime", as in the enterprise home page).
 */
public class BannerInfoData implements Serializable {

    private long id;
    private String imgurl;
    private String createtime;

    /**
     * Returns null for a null object; missing strings are empty.
     */
    public static BannerInfoData create(JSONObject json) {
        if (json == null) {
            return null;
        }
        BannerInfoData data = new BannerInfoData();
        data.id = json.optLong("id");
        data.imgurl = json.optString("imgurl");
        data.createtime = json.optString("createtime");
        return data;
    }

    public long getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCreatetime() {
        return createtime;
    }
}
