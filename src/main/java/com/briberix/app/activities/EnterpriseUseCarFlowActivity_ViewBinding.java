/*
 * Does by hand what @BindView asks for: it finds the four views of EnterpriseUseCarFlowActivity by
 * id, assigns them to its fields, and sets them back to null on unbind. The ids and field names
 * must stay in step with that activity's annotations.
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

public class EnterpriseUseCarFlowActivity_ViewBinding implements Unbinder {
  private EnterpriseUseCarFlowActivity target;

  @UiThread
  public EnterpriseUseCarFlowActivity_ViewBinding(EnterpriseUseCarFlowActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseUseCarFlowActivity_ViewBinding(EnterpriseUseCarFlowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseUseCarFlowActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.back = null;
    target.tvShowMsg = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
  }
}
