/*
 * Binding for EnterpriseUserExamineActivity. It finds the back button, the empty-list message, the
 * recycler and the swipe layout by id and assigns them to the activity's fields. unbind nulls
 * those fields and throws if it is called a second time.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseUserExamineActivity_ViewBinding implements Unbinder {
  private EnterpriseUserExamineActivity target;

  @UiThread
  public EnterpriseUserExamineActivity_ViewBinding(EnterpriseUserExamineActivity target) {
    // Searches the activity's decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseUserExamineActivity_ViewBinding(EnterpriseUserExamineActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseUserExamineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.back = null;
    target.tvShowMsg = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
  }
}
