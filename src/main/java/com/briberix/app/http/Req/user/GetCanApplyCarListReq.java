/*
 * Fetches one page of cars that can be applied for: the page number is put after initAccount and
 * passed to putCid as text, with no bounds check, and GetCanApplyCarListRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetCanApplyCarListRes;
import com.briberix.app.http.base.BaseRequest;

public class GetCanApplyCarListReq extends BaseRequest{
    /**
     * 获取可申请用车列表（列表显示）
     * @param page 页数
     */
    public GetCanApplyCarListReq(int page){
        initAccount();
        put("page",page);
        putCid(page+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Apply/GetCanApplyCarList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetCanApplyCarListRes.class;
    }
}
