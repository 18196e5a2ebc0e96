/*
 * Asks for one page of use-car records, with an optional filter by name and by start and end time.
 * Both constructors pass only the page number, as text, to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetUseCarRecordRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 获取用车记录
 */
public class GetUseCarRecordReq extends BaseRequest {


    public GetUseCarRecordReq(int page) {
        this.initAccount();
        put("page", page);
        // page + "" gives the page number as text: 2 becomes "2".
        putCid(page + "");
    }

    /**
     * The search values go to put as given. Only the page reaches putCid, so the filters never
     * change its argument.
     */
    public GetUseCarRecordReq(int page, String searchName, String searchStartTime, String searchEndTime) {
        this.initAccount();
        put("page", page);
        put("searchName", searchName);
        put("searchStartTime", searchStartTime);
        put("searchEndTime", searchEndTime);
        putCid(page + "");
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/getUseCarRecord.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUseCarRecordRes.class;
    }
}
