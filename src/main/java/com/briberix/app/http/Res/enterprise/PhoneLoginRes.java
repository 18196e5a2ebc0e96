/*
 * Phone-login response with one flat payload. It holds headImg, nickName and mobliePhone strings,
 * tid and cid strings, and three boolean account flags. It also carries an int companystate and
 * long isadmin, adminId and departmentid values.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

public class PhoneLoginRes extends BaseResponse<PhoneLoginRes.PhoneLoginEty> {

    public static class PhoneLoginEty{

        public long isadmin;
        public String headImg;
        public String nickName;
        public String mobliePhone;
        public String tid;
        public String cid;
        public String msg;
        public boolean businesslicense;
        public boolean auditFailure;
        public boolean otheraccount;
        public int companystate;
        public long adminId;
        public long departmentid;

    }

}
