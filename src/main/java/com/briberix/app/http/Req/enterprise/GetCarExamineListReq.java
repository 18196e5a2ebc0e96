/*
 * Builds the request that lists car examinations filtered by a state value. It calls putCid() with
 * no argument, so state is not passed to it.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetCarExamineListRes;
import com.briberix.app.http.base.BaseRequest;

public class GetCarExamineListReq extends BaseRequest {
    public GetCarExamineListReq(int state) {
        // state is put before initAccount(), while the other requests here put their fields after
        // it.
        put("state", state);
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getCarExamineList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetCarExamineListRes.class;
    }
}
