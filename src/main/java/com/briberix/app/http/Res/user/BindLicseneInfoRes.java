/*
 * Response for the BindLicseneInfo request; its payload holds only a message string.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class BindLicseneInfoRes extends BaseResponse<BindLicseneInfoRes.BindLicseneInfoEty>{

    public static class BindLicseneInfoEty {
        public String msg; //提示信息
    }

}
