/*
 * Holds the reply to switching from an enterprise to a personal account. Besides msg, its entity
 * returns the user id, the bind flag, the avatar, nickname, phone and cid.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

/**
 * 企业切换到普通账户
 */
public class EntSwitchAccountRes  extends BaseResponse<EntSwitchAccountRes.EntSwitchAccountEty>{

    public static class EntSwitchAccountEty{
        public String msg;

        // userId：用户isBindCompany：是否绑定企业  headImg:用户头像 nickName：昵称  cid 个推id
        public long userId;
        public boolean isBindCompany;
        public String headImg;
        public String nickName;
        /**
         * The key is spelled mobliePhone and must stay that way to match the reply.
         */
        public String mobliePhone;
        public String cid;
    }
}
