/*
 * Builds the add-department request, which carries a single department name and passes that same
 * name to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.AddDepartmentRes;
import com.briberix.app.http.base.BaseRequest;

public class AddDepartmentReq extends BaseRequest {
    public AddDepartmentReq(String name) {
        initAccount();
        put("name",name);
        // The only parameter is also the whole string given to putCid.
        putCid(name);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/addDepartment.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return AddDepartmentRes.class;
    }
}
