/*
 * Response to a car info update request, whose payload carries only a message string.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class ApplyUpdateCarInfoRes extends BaseResponse<ApplyUpdateCarInfoRes.ApplyUpdateCarInfoEty>{

    public static class ApplyUpdateCarInfoEty {
        public String msg; //提示信息
    }

}
