/*
 * Holds the reply to batch-creating flows; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 批量新建流程响应
 */
public class AddBatchFlowRes extends BaseResponse<AddBatchFlowRes.AddBatchFlowEty> {

    public static class AddBatchFlowEty{
        public String msg;
    }
}
