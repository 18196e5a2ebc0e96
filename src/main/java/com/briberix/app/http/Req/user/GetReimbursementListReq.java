/*
 * Lists reimbursement records filtered by a state code and a begin and end time. All three are put
 * after initAccount, then putCid is called with no argument.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.enterprise.GetNewReimbursementListRes;
import com.briberix.app.http.base.BaseRequest;

public class GetReimbursementListReq extends BaseRequest {
    /**
     * 获取报销记录列表
     *
     * @param state     状态报销状态 ，目前0：初始，1：通过，2：驳回/打回 3：撤销 4:待报销(售后)  5：已报销 6：待审核
     * @param begindate 开始时间
     * @param enddate 结束时间
     */
    public GetReimbursementListReq(int state, long begindate, long enddate) {
        initAccount();
        put("state", state);
        put("begindate", begindate);
        put("enddate", enddate);

        putCid();
    }


    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getReimbursementList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        // The response class comes from the enterprise response package, unlike every other
        // request in this package, which uses the user package.
        return GetNewReimbursementListRes.class;
    }
}
