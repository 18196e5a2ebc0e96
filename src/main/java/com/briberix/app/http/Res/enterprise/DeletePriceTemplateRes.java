/*
 * Holds the reply to deleting a price template; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 删除价格模板响应
 */
public class DeletePriceTemplateRes extends BaseResponse<DeletePriceTemplateRes.DeletePriceTemplateEty> {

    public static class DeletePriceTemplateEty{
        public String msg;
    }
}
