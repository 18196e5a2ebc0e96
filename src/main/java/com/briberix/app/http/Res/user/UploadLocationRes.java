/*
 * Response to a location upload; the payload carries only a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class UploadLocationRes extends BaseResponse<UploadLocationRes.UploadLocationEty>{
    public static class UploadLocationEty {
        public String msg; //提示信息
    }
}
