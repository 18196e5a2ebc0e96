/*
 * Response to deleting a reimbursement record, whose payload holds only a message string.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class DeleteReimbursementRes extends BaseResponse<DeleteReimbursementRes.DeleteReimbursementEty> {

    public static class DeleteReimbursementEty {
        public String msg;
    }
}
