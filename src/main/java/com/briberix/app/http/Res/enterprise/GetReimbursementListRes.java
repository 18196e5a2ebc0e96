/*
 * Reimbursement list response whose payload holds GetReimbursementListItem records with a PageNum
 * int and msg. Each item is a flat record of times, addresses, a plate number and a handlestatus
 * code. It also carries the carid, id, recordid and userid keys.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetReimbursementListRes extends BaseResponse<GetReimbursementListRes.GetReimbursementListEty> {

    public static class GetReimbursementListEty{

        public List<GetReimbursementListItem> list;
        public int PageNum;
        public String msg;
    }

    public static class GetReimbursementListItem{

        public String createtime;
        public String applytime;
        public String endaddr;
        public int handlestatus;
        public long carid;
        public long id;
        public long recordid;
        public String platenumber;
        public long userid;
        public String startaddr;

    }
}
