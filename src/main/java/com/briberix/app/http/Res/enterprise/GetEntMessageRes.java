/*
 * Holds one page of enterprise messages: a page number and items that each carry an id, a user id,
 * the message text and the creation time.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

/**
 * 获取企业消息响应
 */
public class GetEntMessageRes extends BaseResponse<GetEntMessageRes.GetEntMessageResEty>{


    public static class GetEntMessageResEty{
        public String msg;

        public int PageNum;
        public List<MessageItem> list;
    }
    public static class MessageItem{
        public long id;
        /**
         * userid arrives as a String, while id is a long.
         */
        public String userid;
        public String msginfo;
        public String createtime;
    }
}
