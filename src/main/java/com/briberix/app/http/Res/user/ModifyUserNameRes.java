/*
 * Response to changing the user's name; its payload carries only a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class ModifyUserNameRes extends BaseResponse<ModifyUserNameRes.ModifyUserNameEty> {
    public static class ModifyUserNameEty {
        public String msg; //提示信息
    }
}
