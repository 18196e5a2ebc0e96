/*
 * Response to changing the short phone number; the payload carries only a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class ModifyShortPhoneRes extends BaseResponse<ModifyShortPhoneRes.ModifyShortPhoneEty> {

    public static class ModifyShortPhoneEty {
        public String msg;//提示信息
    }
}
