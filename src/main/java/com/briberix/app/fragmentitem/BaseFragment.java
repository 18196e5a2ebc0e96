/*
 * Base for the Java app's fragments. Requests go through HttpClient with the fragment itself as
 * listener, so replies arrive in the subclass's onResponseSuccess. On failure the loading
 * indicators this fragment may have opened (the host BaseActivity's HUD, a UtilDialog loading
 * dialog) are closed, and 1003 logs the user out.
 */
package com.briberix.app.fragmentitem;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.briberix.app.CustomApplication;
import com.briberix.app.activities.BaseActivity;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.http.base.HttpResponseListener;
import com.briberix.app.util.UtilDialog;

import java.math.BigDecimal;

public abstract class BaseFragment extends Fragment implements HttpResponseListener {

    /**
     * Set by tab fragments once their data is shown; cleared to force the next bind pass.
     */
    protected boolean isViewBinded;

    protected void HttpGet(BaseRequest request) {
        HttpClient.getInstance(CustomApplication.getInstance()).get(request, this);
    }

    @Override
    public void onResponseFail(String tag, int resultCode) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
        if (getActivity() != null) {
            UtilDialog.dismissLoadingDialog(getActivity());
        }
        // 1003: the session is no longer valid.
        if (resultCode == HttpClient.CODE_SESSION_INVALID) {
            CustomApplication.getInstance().logout();
        }
    }

    /**
     * Hides the soft keyboard that belongs to view's window.
     */
    public void hideInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Exact decimal product (e.g. unit price x kilometres) without float rounding noise.
     */
    public float mul(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }
}
