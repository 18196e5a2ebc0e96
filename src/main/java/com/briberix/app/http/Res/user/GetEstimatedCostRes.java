/*
 * Estimated cost response with a message and a single float cost.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class GetEstimatedCostRes extends BaseResponse<GetEstimatedCostRes.GetEstimatedCostEty> {
    public static class GetEstimatedCostEty {
        public String msg; //提示信息
        public float cost; //费用
    }
}
