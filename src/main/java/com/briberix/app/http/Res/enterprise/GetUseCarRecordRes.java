/*
 * Use-car record response whose payload holds GetUseCarRecordItem entries with a PageNum int and
 * msg. Each item is a flat record of times, company, person, route addresses and plate, with a
 * long id and an int state. officeid is a String, unlike the long ids.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetUseCarRecordRes extends BaseResponse<GetUseCarRecordRes.GetUseCarRecordEty> {

    public static class GetUseCarRecordEty{

        public List<GetUseCarRecordItem> list;
        public int PageNum;
        public String msg;
    }

    public static class GetUseCarRecordItem{

        public String createtime;
        public String applytime;
        public String companyname;
        public String officeid;
        public String realname;
        public String endaddr;
        public String platenumber;
        public long id;
        public String startaddr;
        public int state;

    }
}
