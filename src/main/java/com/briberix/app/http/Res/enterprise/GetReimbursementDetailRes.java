/*
 * Reimbursement detail response with one flat payload class. It starts with trip text fields, then
 * has parallel goto and return groups of reference, actual and custom kilometres and amounts,
 * offset reasons and extra costs. Images, submit flags, status codes, ids and a list of flow
 * actions follow.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetReimbursementDetailRes extends BaseResponse<GetReimbursementDetailRes.GetReimbursementDetailEty> {

    public static class GetReimbursementDetailEty{

        public String time;
        public String realname;
        public String platenumber;
        public String applyreason;
        public String startAddr;
        public String endAddr;
        public String isfast;
        public String gotostarttime;
        public String gotoendtime;
        public String returnstarttime;
        public String returnendtime;

        /**
         * The goto group has road and stop amounts that the return group lacks, so the two groups
         * do not match field for field.
         */
        public float gotoreferkm;
        public float gotoreferamount;
        public float gotoactualkm;
        public float gotoactualamount;
        public float gotocustomamount;
        public String gotooffsetreason;
        public float gotoroadamount;
        public float gotostopamount;
        public float gotootheramount;
        public String gotootherhint;

        public float returnreferkm;
        public float returnreferamount;
        public float returnactualkm;
        public float returnactualamount;
        public float returncustomamount;
        public String returnoffsetreason;
        public float returnotheramount;
        public String returnotherhint;

        public String gotootherimg;
        public String returnotherimg;
        public int gotosumbit;
        public int returnsumbit;
        public int status;
        public int roundtrip;
        public long id;

        public String fieldservicesummary; //外勤服务总结

        public String wpeoutrefusal; //驳回理由

        public int handleStatus;
        public long handleId;
        public long userId;
        public long carid;

        public int carstate;
        public String msg;

        /**
         * Reuses the action type nested in GetApplyUseCarDetailRes, so changing that class also
         * changes the shape this payload expects.
         */
        public List<GetApplyUseCarDetailRes.GetApplyUseCarAction> flowAction;

    }

}
