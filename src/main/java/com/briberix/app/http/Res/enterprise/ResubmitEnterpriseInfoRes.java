/*
 * Response for resubmitting enterprise info whose payload class carries nothing but a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

public class ResubmitEnterpriseInfoRes extends BaseResponse<ResubmitEnterpriseInfoRes.ResubmitEnterpriseInfoEty> {

    public static class ResubmitEnterpriseInfoEty{

        public String msg;
    }
}
