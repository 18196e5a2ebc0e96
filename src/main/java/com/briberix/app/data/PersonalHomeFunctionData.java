/*
 * Describes one function entry read from a JSON object: an id, a name, the functionimg value, a
 * type and an untreated flag. It extends BaseData, yet create never sets resultCode or msg, so
 * those stay 0 and null on the entries it builds.
 */
package com.briberix.app.data;

import org.json.JSONObject;

public class PersonalHomeFunctionData extends BaseData {

    private static final String KEY_ID = "id";
    private static final String KEY_FUNCTION_NAME = "functionname";
    private static final String KEY_FUNCTION_IMG = "functionimg";
    private static final String KEY_FUNCTION_TYPE = "functiontype";

    private int id;
    private String functionName;
    private String functionImgUrl;
    private int functionType;
    private boolean isUntreated; // 是否有未处理过的事务

    /**
     * Returns null for a null object; missing keys become 0 for id and type, an empty string for
     * name and image, and false for untreated.
     */
    public static PersonalHomeFunctionData create(JSONObject json) {

        PersonalHomeFunctionData functionData;
        if (json == null) {
            functionData = null;
        } else {
            functionData = new PersonalHomeFunctionData();

            functionData.id = json.optInt(KEY_ID);
            functionData.functionName = json.optString(KEY_FUNCTION_NAME);
            functionData.functionImgUrl = json.optString(KEY_FUNCTION_IMG);
            functionData.functionType = json.optInt(KEY_FUNCTION_TYPE);
            // The flag key is the literal untreated, not a KEY_ constant; optBoolean also accepts
            // the strings "true" and "false".
            functionData.isUntreated = json.optBoolean("untreated");
        }
        return functionData;
    }

    public boolean isUntreated() {
        return isUntreated;
    }

    public void setUntreated(boolean untreated) {
        isUntreated = untreated;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionImgUrl() {
        return functionImgUrl;
    }

    public void setFunctionImgUrl(String functionImgUrl) {
        this.functionImgUrl = functionImgUrl;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

}
