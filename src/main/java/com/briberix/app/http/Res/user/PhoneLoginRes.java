/*
 * Login result for a phone sign-in: profile, user and department ids, company id, and flags for
 * admin, company binding and otheraccount.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class PhoneLoginRes extends BaseResponse<PhoneLoginRes.PhoneLoginEty> {
    public static class PhoneLoginEty {
        //用户基本信息
        public String msg; //提示信息
        public String headImg; //头像
        public String mobliePhone; //手机号码
        public String nickName; //姓名
        public long userId;

        public boolean isadmin;
        public long departmentid;
        public String cid;
        public boolean isBindCompany;//是否已绑定企业
        /**
         * Each boolean flag defaults to false until assigned.
         */
        public boolean otheraccount;
    }
}
