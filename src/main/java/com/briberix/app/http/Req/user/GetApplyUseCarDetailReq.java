/*
 * Fetches the details of one car-use application: the record id is put as a long after
 * initAccount, its decimal text goes to putCid, and GetApplyUseCarDetailRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetApplyUseCarDetailRes;
import com.briberix.app.http.base.BaseRequest;

public class GetApplyUseCarDetailReq extends BaseRequest {
    /**
     * 根据ID返回用车申请明细
     * @param id 申请记录id
     */
    public GetApplyUseCarDetailReq(long id) {
        initAccount();
        put("id", id);
        putCid(id+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Apply/getApplyUseCarDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetApplyUseCarDetailRes.class;
    }
}
