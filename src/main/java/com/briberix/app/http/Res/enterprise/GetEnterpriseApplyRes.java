/*
 * Response type whose payload wraps a list of EnterpriseApplyItem records and a msg string. Each
 * item is a flat record of addresses, names, long ids and int status codes, with no methods or
 * logic of its own.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetEnterpriseApplyRes extends BaseResponse<GetEnterpriseApplyRes.GetEnterpriseApplyEty> {

    public static class GetEnterpriseApplyEty{

        public List<EnterpriseApplyItem> list;
        public String msg;

    }

    public static class EnterpriseApplyItem{

        public String endaddr;
        public int handlestatus;
        public long id;
        public String platenumber;
        public long recordid;
        public String applytime;
        public String startaddr;
        public String realname;
        public int carstate;

    }
}
