/*
 * Holds the reply to adding a department; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 增加部门响应
 */
public class AddDepartmentRes extends BaseResponse<AddDepartmentRes.AddDepartmentEty>{

    public static class AddDepartmentEty{
        public String msg;
    }
}
