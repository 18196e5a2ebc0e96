/*
 * Response to a car use application; the payload returns a record id and a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class ApplyUseCarRes extends BaseResponse<ApplyUseCarRes.ApplyUseCarEty> {
    public static class ApplyUseCarEty {
        public long id;
        public String msg;
    }
}
