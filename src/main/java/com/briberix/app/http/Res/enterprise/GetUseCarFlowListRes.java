/*
 * List response whose payload holds GetUseCarFlowListItem entries with a PageNum int and msg. Each
 * item has the same five fields as the submit-flow item: flowtype, flowname, departmentname, id
 * and departmentid.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetUseCarFlowListRes extends BaseResponse<GetUseCarFlowListRes.GetUseCarFlowListEty> {

    public static class GetUseCarFlowListEty{

        public List<GetUseCarFlowListItem> list;
        public int PageNum;
        public String msg;

    }

    public static class GetUseCarFlowListItem{

        public String flowtype;
        public String departmentname;
        public String flowname;
        public long id;
        public long departmentid;

    }
}
