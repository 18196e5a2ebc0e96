package com.briberix.app.http.base;

/**
 * HttpClient 的回调，总在主线程调用。
 * onResponseSuccess: 服务器返回了可解析的回复（resultCode 可能不是 1000，此时 returnObject.msg 是错误信息）。
 * onResponseFail: 网络/解析失败（resultCode 为 HttpClient.CODE_NETWORK_ERROR），或 1003（登录失效，需退出登录）。
 * tag 是请求类的简单类名，例如 "PhoneLoginReq"。
 */
public interface HttpResponseListener {

    void onResponseSuccess(BaseResponse response, String tag, int resultCode);

    void onResponseFail(String tag, int resultCode);
}
