/*
 * Response to cancelling a record, with a payload holding just a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class CancelRecordRes extends BaseResponse<CancelRecordRes.CancelRecordEty> {

    public static class CancelRecordEty {
        public String msg;
    }
}
