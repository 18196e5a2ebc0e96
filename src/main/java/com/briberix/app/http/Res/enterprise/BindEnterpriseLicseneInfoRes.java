/*
 * Holds the reply to binding enterprise licence information; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 绑定企业信息响应
 */
public class BindEnterpriseLicseneInfoRes extends BaseResponse<BindEnterpriseLicseneInfoRes.BindEnterpriseLicseneInfoEty>{

    public static class BindEnterpriseLicseneInfoEty{
        public String msg;
    }
}
