/*
 * Holds one use-car application in detail: status codes, applicant, car, the costs and distances
 * for both legs, times, addresses and coordinates, and the ordered list of approval flow actions.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

/**
 * 获取申请用车详情
 */
public class GetApplyUseCarDetailRes extends BaseResponse<GetApplyUseCarDetailRes.GetApplyUseCarDetailEty> {
    public static class GetApplyUseCarDetailEty{
        public String msg;
        public int handleStatus;// 流程审批结果凡是不等于0，就说明已审批
        public int status;//   在用 1，未通过 2，进行中 5
        public long id;
        public String applyreason;
        public long userId;
        public long carid;
        public String realname; //申请人
        public String platenumber;

        /**
         * The goto fields and the return fields below form two matching groups: an int sumbit
         * flag, then actual, custom, other and refer amounts, then actual and refer km. They match
         * the Goto and Return values that ModifyReimbursementReq sends.
         */
        public int gotosumbit;
        public float gotoactualamount;
        public float gotocustomamount;
        public float gotootheramount;
        public float gotoactualkm;
        public float gotoreferamount;
        public float gotoreferkm;

        public int returnsumbit;
        public float returnactualamount;
        public float returncustomamount;
        public float returnotheramount;
        public float returnactualkm;
        public float returnreferamount;
        public float returnreferkm;


        public String applytime;
        public int roundtrip;
        public String time;
        public String startAddr;
        public String endAddr;

        /**
         * Each flow action records one approval step, with its step id and name, its status, its
         * notes, its times and its contacts.
         */
        public List<GetApplyUseCarAction> flowAction;

        /**
         * Coordinates are doubles, while amounts and distances are floats.
         */
        public double startLon;
        public double startLat;
        public double endLon;
        public double endLat;
        /**
         * handleId is a long separate from id and carid.
         */
        public long handleId;

    }

    public static class GetApplyUseCarAction{
        public String createtime;
        public String finishtime;
        public String flownote;
        public long id;
        public String userid;
        public String realname;
        public String mobilephone;
        public String shortphone;
        public String proxyname;
        public String adminname;
        public String adminmobilephone;
        public String adminshortphone;
        public int flowstatus;
        public String stepname;
        public int stepid;
        public String stepadmin;

    }
}
