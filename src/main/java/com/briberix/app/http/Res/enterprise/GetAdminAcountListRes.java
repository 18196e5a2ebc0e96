/*
 * Holds the admin account list. Each entry gives a long id, a username, an avatar and a phone, all
 * under lowercase keys.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

/**
 * 获取管理员列表响应
 */
public class GetAdminAcountListRes extends BaseResponse<GetAdminAcountListRes.GetAdminAcountEty>{

    public static class GetAdminAcountEty{
        public String msg;
        public List<AdminAcountItem> list;
    }

    /**
     * Field names are all lowercase, unlike the camel-case keys in other replies, so they must
     * match the payload exactly.
     */
    public static class AdminAcountItem{
        public long id;
        public String username;
        public String headimg;
        public String mobilephone;

    }

}
