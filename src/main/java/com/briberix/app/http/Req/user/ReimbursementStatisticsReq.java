/*
 * Builds the request for reimbursement statistics over a span given as a day count, with that same
 * count as the cid.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.ReimbursementStatisticsRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 查询报销统计数据
 */
public class ReimbursementStatisticsReq extends BaseRequest {

    public ReimbursementStatisticsReq(int day) {
        initAccount();
        put("day",day);
        // day+"" turns the int into its decimal text, so 30 becomes "30" before it reaches putCid.
        putCid(day+"");
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/User/Personal/ReimbursementStatistics.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ReimbursementStatisticsRes.class;
    }
}
