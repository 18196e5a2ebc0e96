/*
 * Full reimbursement record for one trip. Like the apply response, it splits amounts into goto*
 * and return* groups, and it adds custom and offset fields, hint and image strings for other
 * costs, and the approval flow in flowAction. Times and dates arrive as strings.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetReimbursementDetailRes extends BaseResponse<GetReimbursementDetailRes.GetReimbursementDetailEty> {
    public static class GetReimbursementDetailEty {
        public String msg; //提示信息
        public String realname;
        public long id;
        public long carid;
        public String platenumber;
        /**
         * carstate and status are int codes separate from handleStatus.
         */
        public int carstate;
        public int roundtrip;
        public int status;
        public String time;//麻蛋要前端拼接
        public int gotosumbit;
        public float gotocustomamount;
        public float gotoactualkm;
        public float gotoreferkm;
        public float gotootheramount;
        public float gotoactualamount;//差旅报销（含停车费）
        public float gotostopamount;//停车费
        public float gotoroadamount;//过路费
        public float gotoreferamount;
        /**
         * The return group omits the stop and road amounts present in the goto* group.
         */
        public int returnsumbit;
        public float returncustomamount;
        public float returnactualamount;//差旅报销（含停车费）
        public float returnactualkm;
        public float returnreferamount;
        public float returnreferkm;
        public float returnotheramount;

        public String startAddr;
        public String endAddr;
        public long userId; //用户id

        public int handleStatus;//0为未申请，1为已提交，2为待审核，3-7为审核状态

        /**
         * isfast is a String, so compare its values as text.
         */
        public String isfast; //常规 非常规
        public String gotostarttime;//麻蛋要格式化Md Hm
        public String gotoendtime;

        public String returnstarttime;//麻蛋要格式化Md Hm
        public String returnendtime;

        public String fieldservicesummary;//externalWorkExplain
        public String gotootherhint;//externalWorkCause
        public String gotootherimg;//externalWorkStringId

        /**
         * Return-leg counterparts of gotootherhint and gotootherimg.
         */
        public String returnotherhint;
        public String returnotherimg;

        public String applyreason;

        public String gotooffsetreason;
        public String returnoffsetreason;

        public String wpeoutrefusal;
        public long handleId;
        /**
         * Uses the GetApplyUseCarAction class from the enterprise package, not the same-named
         * class in this package's GetApplyUseCarDetailRes.
         */
        public List<com.briberix.app.http.Res.enterprise.GetApplyUseCarDetailRes.GetApplyUseCarAction> flowAction; //行程流程
    }
}
