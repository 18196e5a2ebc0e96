/*
 * Connects EnterpriseUseCarExamineActivity's header, message text, refresh layout and list fields
 * to its layout views, and nulls them on unbind. Each lookup is by id under the root view and is
 * checked against the field's class. A missing or mistyped view stops construction with
 * IllegalStateException.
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

public class EnterpriseUseCarExamineActivity_ViewBinding implements Unbinder {
  private EnterpriseUseCarExamineActivity target;

  @UiThread
  public EnterpriseUseCarExamineActivity_ViewBinding(EnterpriseUseCarExamineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseUseCarExamineActivity_ViewBinding(EnterpriseUseCarExamineActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseUseCarExamineActivity target = this.target;
    // unbind works once per binding; the target is dropped before the fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.add = null;
    target.tvShowMsg = null;
    target.swipeRefreshWidget = null;
    target.viewRecycler = null;
  }
}
