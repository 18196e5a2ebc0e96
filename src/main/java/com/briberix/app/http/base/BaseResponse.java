package com.briberix.app.http.base;

/**
 * 服务器回复 {"resultCode": int, "returnObject": {...}}。
 * 子类写成 class XRes extends BaseResponse<XRes.XEty>，Gson 通过子类的泛型父类解析出 T。
 */
public class BaseResponse<T> {

    /**
     * 1000 成功；1003 登录失效；其他值为失败，returnObject.msg 是提示信息。
     */
    private int resultCode;
    private T returnObject;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public T getReturnObject() {
        return returnObject;
    }

    public void setReturnObject(T returnObject) {
        this.returnObject = returnObject;
    }
}
