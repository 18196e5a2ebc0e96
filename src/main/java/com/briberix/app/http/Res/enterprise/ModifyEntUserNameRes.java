/*
 * Response for a user-name change whose payload class carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

public class ModifyEntUserNameRes extends BaseResponse<ModifyEntUserNameRes.ModifyEntUserNameEty> {

    public static class ModifyEntUserNameEty{

        public String msg;
    }
}
