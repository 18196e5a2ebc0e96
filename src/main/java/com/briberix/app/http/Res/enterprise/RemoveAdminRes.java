/*
 * Response for removing an admin whose payload carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

public class RemoveAdminRes extends BaseResponse<RemoveAdminRes.RemoveAdminEty> {

    public static class RemoveAdminEty{

        public String msg;

    }
}
