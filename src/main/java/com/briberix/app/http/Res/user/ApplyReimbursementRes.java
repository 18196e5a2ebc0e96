/*
 * Response to a reimbursement application; its payload returns the record id and a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class ApplyReimbursementRes extends BaseResponse<ApplyReimbursementRes.ApplyReimbursementEty> {
    public static class ApplyReimbursementEty {
        public long id;
        public String msg;
    }
}
