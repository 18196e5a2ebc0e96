/*
 * Response to a validation code request, with a payload holding only a message.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class GetValidationCodeRes extends BaseResponse<GetValidationCodeRes.GetValidationCodeEty> {
    public static class GetValidationCodeEty {
        public String msg; //提示信息
    }
}
