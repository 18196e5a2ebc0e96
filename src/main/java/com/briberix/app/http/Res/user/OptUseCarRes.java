/*
 * Response to an operation on a car use record, returning only a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class OptUseCarRes extends BaseResponse<OptUseCarRes.OptUseCarEty>{

    public static class OptUseCarEty {

        public String msg; //提示信息

    }

}
