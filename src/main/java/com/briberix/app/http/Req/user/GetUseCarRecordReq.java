/*
 * Pages through car-use records: one constructor sends just the page number, and the other adds a
 * state filter. Both start with initAccount and end with putCid, and GetUseCarRecordRes parses the
 * reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetUseCarRecordRes;
import com.briberix.app.http.base.BaseRequest;

public class GetUseCarRecordReq extends BaseRequest{
    /**
     * 获取用车记录(不参与过滤)
     * @param page 页数
     */
    public GetUseCarRecordReq(int page){
        initAccount();
        put("page",page);
        putCid(page+"");
    }

    /**
     * 获取用车记录(按状态过滤)
     * @param page 页数
     * @param state 预用车状态(有参与过滤值)
     */
    public GetUseCarRecordReq(int page,int state){
        initAccount();
        put("page",page);
        put("state",state);
        // putCid receives only the page, so page 2 gives putCid the same input whatever the state
        // filter.
        putCid(page+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Apply/getUseCarRecord.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUseCarRecordRes.class;
    }
}
