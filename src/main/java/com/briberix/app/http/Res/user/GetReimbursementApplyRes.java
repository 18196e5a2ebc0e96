/*
 * Data shown when applying for reimbursement on one trip: plate, time, route, goto* and return*
 * amounts and kilometres as floats, plus trip times kept as strings.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class GetReimbursementApplyRes extends BaseResponse<GetReimbursementApplyRes.GetReimbursementApplyEty> {
    public static class GetReimbursementApplyEty {
        public String msg;
        public long id;
        public String platenumber;
        public int roundtrip;
        public String time;
        public int gotosumbit; //整数
        public float gotoactualamount;
        public float gotoactualkm;
        public float gotostopamount; //仅显示
        public float gotoroadamount; //仅显示
        public float gotootheramount;
        public float gotoreferamount;
        public float gotoreferkm;
        public String startAddr;
        public String endAddr;
        /**
         * Spelled handlestatus here, while GetReimbursementDetailEty uses handleStatus.
         */
        public int handlestatus;//0为未申请，1为已提交，2为待审核，3-7为审核状态
        public String realname;
        /**
         * The return leg has actual and reference values only, with no other, stop or road
         * amounts.
         */
        public float returnactualamount;
        public float returnactualkm;
        public float returnreferamount;
        public float returnreferkm;
        /**
         * A String, so its codes compare as text, for example "1" rather than int 1.
         */
        public String isfast; //1为正常，2为宽松
        public String returnstarttime;//仅1为宽松需要显示
        public String returnendtime;
        public String gotostarttime;
        public String gotoendtime;
        public String fieldservicesummary;
        public String applyreason;
    }
}
