/*
 * Holds the reply to adding an admin account; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 增加管理员响应
 */
public class AddAdminAcountRes extends BaseResponse<AddAdminAcountRes.AddAdminAcountEty>{

    public static class AddAdminAcountEty{
        public String msg;
    }
}
