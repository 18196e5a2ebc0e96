/*
 * Builds the delete-department request, which sends the department id and passes it to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.DelDepartmentRes;
import com.briberix.app.http.base.BaseRequest;

public class DelDepartmentReq extends BaseRequest {
    public DelDepartmentReq(long id) {
        initAccount();
        put("id", id);
        // ""+id turns the long into its decimal text, so id 42 passes "42".
        putCid(""+id);
    }
    public DelDepartmentReq(long id,long moveTo) {
        initAccount();
        put("id", id);
        putCid(""+id);
    }
    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/delDepartment.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return DelDepartmentRes.class;
    }
}
