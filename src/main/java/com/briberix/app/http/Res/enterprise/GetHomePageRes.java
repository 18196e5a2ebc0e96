/*
 * Home-page response whose payload bundles lists of FunctionItem and BannerInfo entries, a haveNew
 * flag with a newMsg string, and a msg string. It also carries a DefaultpriceData object taken
 * from the app's data package, so changes to that class change this payload's shape too.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.data.DefaultpriceData;
import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetHomePageRes extends BaseResponse<GetHomePageRes.GetHomePageEty> {

    public static class GetHomePageEty{
        public List<FunctionItem> functions;
        public List<BannerInfo> banners;
        public boolean haveNew;
        public DefaultpriceData defaultprice;
        public String msg;
        public String newMsg;
    }

    public static class BannerInfo{

        public long id;
        public String imgurl;
        public String createtime;

    }

    public static class FunctionItem{

        public long id;
        public int functiontype;
        public boolean untreated;
        public String functionimg;
        public String functionname;

    }
}
