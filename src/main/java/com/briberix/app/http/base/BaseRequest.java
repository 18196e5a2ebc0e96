package com.briberix.app.http.base;

import com.briberix.app.CustomApplication;
import com.briberix.app.util.Base64;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有 http.Req 请求的基类。参数表在构造之前就已存在（子类可直接 put），
 * 构造函数不调用 init/initAccount：子类自己调用，部分子类重写 initAccount 并读取自己的字段。
 *
 * 基础参数：clientType=android, version=1, timeStamp=当前毫秒；登录后的请求再加 account=用户 id。
 * 签名：cid = Base64.base64Encode("android" + "1" + timeStamp + account [+ pa], 用户登录时拿到的 cid key, "UTF-8")。
 */
public abstract class BaseRequest {

    protected static final String CLIENT_TYPE = "android";
    protected static final int VERSION = 1;

    private final Map<String, Object> params = new LinkedHashMap<>();

    /**
     * 未登录的请求（登录、获取验证码、忘记密码）。
     */
    protected void init() {
        put("clientType", CLIENT_TYPE);
        put("version", VERSION);
        put("timeStamp", System.currentTimeMillis());
    }

    /**
     * 已登录的请求：基础参数 + account。
     */
    protected void initAccount() {
        init();
        put("account", CustomApplication.getInstance().getAccountId());
    }

    /**
     * 签名只含基础参数。timeStamp 与 account 取自已放入的参数，保证签名与发送的值一致。
     */
    protected void putCid() {
        put("cid", cid(CLIENT_TYPE + VERSION + params.get("timeStamp") + params.get("account")));
    }

    /**
     * 签名含基础参数和各请求自己决定的参数串 pa。
     */
    protected void putCid(String pa) {
        put("cid", cid(CLIENT_TYPE + VERSION + params.get("timeStamp") + params.get("account") + pa));
    }

    protected String cid(String ori) {
        return Base64.base64Encode(ori, CustomApplication.getInstance().getCidKey(), "UTF-8");
    }

    /**
     * 值可以是 String、int、long、Long、float、double 等，发送时按 String.valueOf 转成文本。
     */
    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 完整的地址（发送时经 HttpClient.url 改写主机）。
     */
    public abstract String getUrl();

    /**
     * 回复的类，BaseResponse 的子类。
     */
    public abstract Class<?> getResponseClazz();
}
