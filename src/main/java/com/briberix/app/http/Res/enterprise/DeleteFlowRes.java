/*
 * Holds the reply to deleting a flow; its entity holds only msg.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 删除流程响应
 */
public class DeleteFlowRes extends BaseResponse<DeleteFlowRes.DeleteFlowEty> {

    public static class DeleteFlowEty{
        public String msg;
    }
}
