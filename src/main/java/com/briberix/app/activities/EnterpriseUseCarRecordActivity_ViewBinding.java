/*
 * Fills the activity's tvShowMsg, viewRecycler and swipeRefreshWidget fields from a view tree, and
 * nulls them again on unbind. A required view that cannot be found or has the wrong type makes
 * findRequiredViewAsType fail during construction.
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

public class EnterpriseUseCarRecordActivity_ViewBinding implements Unbinder {
  private EnterpriseUseCarRecordActivity target;

  @UiThread
  public EnterpriseUseCarRecordActivity_ViewBinding(EnterpriseUseCarRecordActivity target) {
    // Binds against the activity's whole window decor view, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseUseCarRecordActivity_ViewBinding(EnterpriseUseCarRecordActivity target,
      View source) {
    this.target = target;

    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseUseCarRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target reference is
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowMsg = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
  }
}
