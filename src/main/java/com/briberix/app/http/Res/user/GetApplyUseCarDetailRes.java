/*
 * Detail of one car use application, held in GetApplyUseCarDetailEty as the BaseResponse payload.
 * Trip data is split into two parallel field groups, goto* for the outbound leg and return* for
 * the return leg, each with amounts and kilometres as floats. Start and end coordinates are
 * doubles, and flowAction lists the approval steps as GetApplyUseCarAction entries.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetApplyUseCarDetailRes extends BaseResponse<GetApplyUseCarDetailRes.GetApplyUseCarDetailEty> {
    public static class GetApplyUseCarDetailEty {
        public int status;
        public long carid;
        public String platenumber;
        public int roundtrip;
        public String time;
        /**
         * Return-leg group, mirroring the goto* fields below field for field, from sumbit and trip
         * through the six float amounts.
         */
        public int returnsumbit;
        public long returntrip;
        public float returncustomamount;
        public float returnactualkm;
        public float returnreferkm;
        public float returnotheramount;
        public float returnactualamount;
        public float returnreferamount;
        public int gotosumbit;
        public long gototrip;
        public float gotocustomamount;
        public float gotoactualkm;
        public float gotoreferkm;
        public float gotootheramount;
        public float gotoactualamount;
        public float gotoreferamount;
        public String startAddr;
        public String endAddr;
        public long id;
        /**
         * Coordinates are doubles rather than floats, keeping the precision of latitude and
         * longitude.
         */
        public double startLat;
        public double startLon;
        public double endLat;
        public double endLon;
        public long userId;
        public String realname;
        public String msg;
        public long handleId;
        public int handleStatus;
        /**
         * Null until assigned, so check it before iterating.
         */
        public List<GetApplyUseCarAction> flowAction;
    }

    public static class GetApplyUseCarAction {
        public int flowstatus;
        public String flownote;
        public int stepid;
        public String stepname;
        public String stepadmin;
        public String createtime;
        public String finishtime;
        /**
         * userid is a String here, while id in this class is a long.
         */
        public String userid;
        public String realname;
        public String mobilephone;
        public String shortphone;
        public String adminname;
        public String proxyname;
        public String adminmobilephone;
        public String adminshortphone;
        public long id;
    }
}
