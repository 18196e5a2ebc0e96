/*
 * Binds the three views that EnterpriseOptRecordActivity uses, looking each id up in a view tree
 * and storing it in the activity's field. unbind clears those fields and its target, and it can
 * succeed only once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseOptRecordActivity_ViewBinding implements Unbinder {
    private EnterpriseOptRecordActivity target;


    @UiThread
    public EnterpriseOptRecordActivity_ViewBinding(EnterpriseOptRecordActivity target) {
        // Without a source view, the ids are searched for in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseOptRecordActivity_ViewBinding(EnterpriseOptRecordActivity target, View source) {
        this.target = target;

        // Required lookups make a missing or wrongly typed view fail at bind time.
        target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
        target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
        target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseOptRecordActivity target = this.target;
        // A null target marks the bindings as already cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShowMsg = null;
        target.viewRecycler = null;
        target.swipeRefreshWidget = null;
    }
}
