/*
 * List response whose payload holds GetSubmitFlowListItem entries with a PageNum int and msg. Each
 * entry gives a flowname, flowtype, departmentname, id and departmentid.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetSubmitFlowListRes extends BaseResponse<GetSubmitFlowListRes.GetSubmitFlowListEty> {

    public static class GetSubmitFlowListEty{

        public List<GetSubmitFlowListItem> list;
        public int PageNum;
        public String msg;
    }

    public static class GetSubmitFlowListItem{

        public String flowname;
        public String flowtype;
        public String departmentname;
        public long id;
        public long departmentid;

    }
}
