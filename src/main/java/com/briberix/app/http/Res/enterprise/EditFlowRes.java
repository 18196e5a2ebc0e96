/*
 * Holds the reply to editing a flow; its entity returns msg and a long id.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 编辑流程响应
 */
public class EditFlowRes extends BaseResponse<EditFlowRes.EditFlowEty> {

    public static class EditFlowEty{
        public String msg;
        public long id;
    }
}
