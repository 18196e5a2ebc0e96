/*
 * Flow-detail response whose payload pairs a GetFlowDetailInfo header (flowname, departmentid, id)
 * with a list of GetFlowDetailStep entries. Each step holds adminname, proxyname and stepname, and
 * each of the three nested classes carries its own msg string.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetFlowDetailRes extends BaseResponse<GetFlowDetailRes.GetFlowDetailEty> {

    public static class GetFlowDetailEty{

        public GetFlowDetailInfo info;
        public List<GetFlowDetailStep> step;
        public String msg;

    }

    public static class GetFlowDetailStep{

        public String adminname;
        public long id;
        public String proxyname;
        public String stepname;
        public String msg;

    }

    public static class GetFlowDetailInfo{

        public long departmentid;
        public long id;
        public String flowname;
        public String msg;

    }
}
