/*
 * Response for a department move whose payload carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

public class MoveDepartmentRes extends BaseResponse<MoveDepartmentRes.MoveDepartmentEty> {

    public static class MoveDepartmentEty{

        public String msg;
    }
}
