/*
 * Response for setting employees as admins whose payload class carries nothing but a msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

public class SettingEmployeesAsAdminRes extends BaseResponse<SettingEmployeesAsAdminRes.SettingEmployeesAsAdminEty> {

    public static class SettingEmployeesAsAdminEty{

        public String msg;

    }
}
