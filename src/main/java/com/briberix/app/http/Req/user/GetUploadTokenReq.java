/*
 * Fetches an upload token: the constructor calls only initAccount and the no-argument putCid, and
 * GetUploadTokenRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseRequest;

public class GetUploadTokenReq extends BaseRequest {
    /**
     * 获取上传token
     */
    public GetUploadTokenReq() {
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getUploadToken.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUploadTokenRes.class;
    }
}
