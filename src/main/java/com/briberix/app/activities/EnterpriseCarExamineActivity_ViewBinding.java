/*
 * Binds EnterpriseCarExamineActivity's message text, RecyclerView and SwipeRefreshLayout fields to
 * their layout views, and clears them again on unbind. Each lookup fails at once if its id is
 * missing or the view has the wrong type.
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

public class EnterpriseCarExamineActivity_ViewBinding implements Unbinder {
  private EnterpriseCarExamineActivity target;

  @UiThread
  public EnterpriseCarExamineActivity_ViewBinding(EnterpriseCarExamineActivity target) {
    // The decor view is the root of the window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseCarExamineActivity_ViewBinding(EnterpriseCarExamineActivity target, View source) {
    this.target = target;

    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseCarExamineActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowMsg = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
  }
}
