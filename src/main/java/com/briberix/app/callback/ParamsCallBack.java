/*
 * Single-method callback that hands one untyped value to the receiver.
 */
package com.briberix.app.callback;

public interface ParamsCallBack {
    public void callBack(Object params);
}
