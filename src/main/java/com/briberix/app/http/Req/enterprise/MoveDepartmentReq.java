/*
 * Moves a user between departments. userid, odeptid and tdeptid are sent as parameters under those
 * names, and putCid is called with no argument, so none of the three ids reach it.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.MoveDepartmentRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 移动部门
 */
public class MoveDepartmentReq extends BaseRequest {


    public MoveDepartmentReq(long userid, long odeptid, long tdeptid) {
        this.initAccount();
        put("userid", userid);
        put("odeptid", odeptid);
        put("tdeptid", tdeptid);
        putCid();
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/moveDepartment.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return MoveDepartmentRes.class;
    }
}
