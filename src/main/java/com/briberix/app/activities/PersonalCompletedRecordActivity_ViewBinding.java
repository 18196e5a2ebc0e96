/*
 * Binds tvShowMsg, viewRecycler and swipeRefreshWidget of PersonalCompletedRecordActivity to their
 * layout ids, and unbind sets those fields back to null. When ButterKnife.bind(this) is called in
 * the activity, the one-argument constructor searches the window's decor view.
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

public class PersonalCompletedRecordActivity_ViewBinding implements Unbinder {
    private PersonalCompletedRecordActivity target;

    @UiThread
    public PersonalCompletedRecordActivity_ViewBinding(PersonalCompletedRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCompletedRecordActivity_ViewBinding(PersonalCompletedRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the string
        // names the field in that error.
        target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
        target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
        target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCompletedRecordActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShowMsg = null;
        target.viewRecycler = null;
        target.swipeRefreshWidget = null;
    }
}
