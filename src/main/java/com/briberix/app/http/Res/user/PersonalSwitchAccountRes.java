/*
 * Account data returned after switching to a personal account: token id, profile fields, ids and
 * two status flags.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class PersonalSwitchAccountRes extends BaseResponse<PersonalSwitchAccountRes.PersonalSwitchAccountEty> {
    public static class PersonalSwitchAccountEty {
        public String msg; //提示信息
        public String tid; //TOKEN_ID
        public String headImg; //头像
        public String mobliePhone; //手机号码
        public String nickName; //姓名
        public long adminId;
        /**
         * isadmin is a long here but a boolean in PhoneLoginEty.
         */
        public long isadmin;
        public long departmentid;
        public String cid;//公司id
        public boolean businesslicense;//是否已经提交过营业执照
        public boolean auditFailure;//是否审核失败
    }
}
