/*
 * Response to deleting a car; the payload carries only a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class DelCarInfoRes extends BaseResponse<DelCarInfoRes.DelCarInfoEty>{

    public static class DelCarInfoEty {
        public String msg; //提示信息
    }

}
