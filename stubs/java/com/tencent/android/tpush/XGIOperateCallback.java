/* Stand-in for the Tencent XG push SDK (not served by any registry; push needs Tencent's servers): only the members this app calls. */
package com.tencent.android.tpush;

/** Answer to a push operation such as registration: data is the device token on success. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
