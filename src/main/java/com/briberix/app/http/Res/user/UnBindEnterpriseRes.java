/*
 * Response to unbinding from an enterprise, with a payload holding only a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class UnBindEnterpriseRes extends BaseResponse<UnBindEnterpriseRes.UnBindEnterpriseEty> {

    public static class UnBindEnterpriseEty {
        public String msg;
    }
}
