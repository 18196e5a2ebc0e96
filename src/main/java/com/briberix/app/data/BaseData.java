/*
 * Parses the common envelope of a server reply stored as JSON text under the response key of a
 * Bundle, keeping the result code and, on failure, the message. Subclasses reuse these keys and
 * fields and add their own payload parsing in their own create methods.
 */
package com.briberix.app.data;

import android.os.Bundle;

import org.json.JSONObject;

public class BaseData {

    protected static final String KEY_RESPONSE = "response";
    protected static final String KEY_RESULT_CODE = "resultCode";

    protected static final String KEY_RETURN_OBJECT = "returnObject";
    protected static final String KEY_MSG = "msg";
    protected static final String KEY_CODE = "code";

    protected int resultCode;
    protected int code;
    protected String msg;

    /**
     * Returns null when reading or parsing the response throws; a missing resultCode reads as 0
     * and so counts as a failure. Example: {resultCode:1001, returnObject:{msg:"busy"}} gives
     * resultCode 1001 and msg "busy"; with 1000, msg stays null.
     */
    public static BaseData create(Bundle data) {
        BaseData baseData = new BaseData();
        JSONObject json = null;
        try {
            json = new JSONObject(data.getString(KEY_RESPONSE));
        } catch (Exception e) {
            json = null;
        }
        if (json == null) {
            baseData = null;
        } else {
            int resultCode = json.optInt(KEY_RESULT_CODE);
            baseData.setResultCode(resultCode);

            JSONObject json1 = json.optJSONObject(KEY_RETURN_OBJECT);
            // 如果不等于1000，表示请求不成功，读取错误消息
            if (resultCode != 1000) {
                String msg = json1.optString(KEY_MSG);
                baseData.setMsg(msg);
            }
        }
        return baseData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
