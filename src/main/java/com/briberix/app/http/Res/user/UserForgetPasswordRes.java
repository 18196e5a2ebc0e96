/*
 * Response to a forgotten password request, whose payload is a single message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class UserForgetPasswordRes extends BaseResponse<UserForgetPasswordRes.UserForgetPasswordEty> {
    public static class UserForgetPasswordEty {
        public String msg;
    }
}
