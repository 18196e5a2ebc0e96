/* Stand-in for the AMap search SDK's AMapException (com.amap.api.services.core): result codes of the search calls. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Success, as every search listener receives it. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The query lacked something it needs (e.g. a start or end point). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
