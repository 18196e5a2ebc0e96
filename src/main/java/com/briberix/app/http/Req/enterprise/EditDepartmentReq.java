/*
 * Builds the request that renames a department. It sends the id and the new name, and passes both,
 * joined, to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.EditDepartmentRes;
import com.briberix.app.http.base.BaseRequest;

public class EditDepartmentReq extends BaseRequest {
    public EditDepartmentReq(long id,String name) {
        initAccount();
        put("id",id);
        put("name",name);
        // The long is concatenated with the string, so id 3 and name "HR" give "3HR".
        putCid(id+name);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/editDepartment.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return EditDepartmentRes.class;
    }
}
