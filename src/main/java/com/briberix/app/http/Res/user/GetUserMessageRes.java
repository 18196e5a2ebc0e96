/*
 * Paged user messages; each MessageItem has an id, text, a user id and a creation time.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetUserMessageRes extends BaseResponse<GetUserMessageRes.GetUserMessageEty> {
    public static class GetUserMessageEty {
        public String msg;
        public int PageNum;
        public List<MessageItem> list;
    }

    public static class MessageItem {
        public long id;
        public String msginfo;
        /**
         * userid is a String, unlike the long id above.
         */
        public String userid;
        public String createtime;
    }
}
