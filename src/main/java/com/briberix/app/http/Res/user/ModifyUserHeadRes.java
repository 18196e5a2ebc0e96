/*
 * Response to a ModifyUserHead request, returning just a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class ModifyUserHeadRes extends BaseResponse<ModifyUserHeadRes.ModifyUserHeadEty> {
    public static class ModifyUserHeadEty {
        public String msg; //提示信息
    }
}
