/*
 * Response for a short-phone change whose payload carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

public class ModifyShortPhoneRes extends BaseResponse<ModifyShortPhoneRes.ModifyShortPhoneEty> {

    public static class ModifyShortPhoneEty{

        public String msg;

    }
}
