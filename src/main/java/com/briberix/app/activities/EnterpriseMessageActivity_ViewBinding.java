/*
 * Binds the three views that EnterpriseMessageActivity uses and later releases them. The
 * constructor finds each id in a view tree and stores it in the activity's field. unbind clears
 * those fields and its own target, and it may run only once.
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

public class EnterpriseMessageActivity_ViewBinding implements Unbinder {
    private EnterpriseMessageActivity target;

    @UiThread
    public EnterpriseMessageActivity_ViewBinding(EnterpriseMessageActivity target) {
        // When no source view is given, the views are searched for in the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseMessageActivity_ViewBinding(EnterpriseMessageActivity target, View source) {
        this.target = target;

        // These lookups are required, so a layout missing one of these ids fails at bind time
        // instead of leaving the field null.
        target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
        target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
        target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseMessageActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShowMsg = null;
        target.viewRecycler = null;
        target.swipeRefreshWidget = null;
    }
}
