/*
 * Holds the reply to deleting a department; its entity carries only a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 删除部门响应
 */
public class DelDepartmentRes extends BaseResponse<DelDepartmentRes.DelDepartmentEty>{

    public static class DelDepartmentEty{
        public String msg;
    }
}
