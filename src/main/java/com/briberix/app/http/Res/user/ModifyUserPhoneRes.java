/*
 * Response to changing the user's phone number, with a message-only payload.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class ModifyUserPhoneRes extends BaseResponse<ModifyUserPhoneRes.ModifyUserPhoneEty> {

    public static class ModifyUserPhoneEty {
        public String msg; //提示信息
    }

}
