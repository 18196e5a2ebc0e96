/*
 * Fills EnterpriseSubmitExamineActivity2's view fields from its layout and clears them on unbind.
 * The constructor finds each view by id under the root (the decor view by default) and checks its
 * type, throwing IllegalStateException if the view is missing or of another class. unbind nulls
 * the fields and the target, and a second call throws.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseSubmitExamineActivity2_ViewBinding implements Unbinder {
  private EnterpriseSubmitExamineActivity2 target;

  @UiThread
  public EnterpriseSubmitExamineActivity2_ViewBinding(EnterpriseSubmitExamineActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseSubmitExamineActivity2_ViewBinding(EnterpriseSubmitExamineActivity2 target, View source) {
    this.target = target;

    // cbAll is the only CheckBox bound here.
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    // The RecyclerView class here is the androidx one while SwipeRefreshLayout comes from the
    // support library. The layout must use those exact classes for the type checks to pass.
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseSubmitExamineActivity2 target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAll = null;
    target.tvTotalAmount = null;
    target.tvAgree = null;
    target.tvRefuse = null;
    target.tvShowMsg = null;
    target.viewRecycler = null;
    target.title = null;
    target.back = null;
    target.swipeRefreshWidget = null;
  }
}
