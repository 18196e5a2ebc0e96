/*
 * Fetches one page of the user's messages: the page is put after initAccount and passed to putCid
 * as text, and GetUserMessageRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetUserMessageRes;
import com.briberix.app.http.base.BaseRequest;

public class GetUserMessageReq extends BaseRequest{
    /**
     * 获取消息列表
     * @param page 页数
     */
    public GetUserMessageReq(int page){
        initAccount();
        put("page",page);
        putCid(page+"");
    }
    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getMessages.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUserMessageRes.class;
    }
}
