/*
 * Holds the reply to editing a price template; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 编辑价格模板响应
 */
public class EditPriceTemplateRes extends BaseResponse<EditPriceTemplateRes.EditPriceTemplateEty> {

    public static class EditPriceTemplateEty{
        public String msg;
    }
}
