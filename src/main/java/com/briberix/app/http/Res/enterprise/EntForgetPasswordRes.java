/*
 * Holds the reply to an enterprise password reset; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 企业忘记密码
 */
public class EntForgetPasswordRes extends BaseResponse<EntForgetPasswordRes.EntForgetPasswordEty>{

    public static class EntForgetPasswordEty{
        public String msg;
    }
}
