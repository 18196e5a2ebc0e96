/*
 * Makes the employee with the given userId an administrator. userId is sent as a parameter and its
 * decimal text is passed to putCid. Replies are decoded as SettingEmployeesAsAdminRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.SettingEmployeesAsAdminRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 设置员工为管理员
 */
public class SettingEmployeesAsAdminReq extends BaseRequest {


    public SettingEmployeesAsAdminReq(long userId) {
        this.initAccount();
        put("userId" , userId);
        putCid(userId+"");
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/SettingEmployeesAsAdmin.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return SettingEmployeesAsAdminRes.class;
    }
}
