/*
 * Holds the reply to editing a department; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 编辑部门响应
 */
public class EditDepartmentRes extends BaseResponse<EditDepartmentRes.EditDepartmentEty>{

    public static class EditDepartmentEty{
        public String msg;
    }
}
