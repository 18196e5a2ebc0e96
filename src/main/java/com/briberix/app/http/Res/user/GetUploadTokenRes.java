/*
 * Upload token response; the payload holds a message and the token string.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class GetUploadTokenRes extends BaseResponse<GetUploadTokenRes.GetUploadTokenEty>{
    public static class GetUploadTokenEty {
        public String msg;
        public String token;
    }
}
