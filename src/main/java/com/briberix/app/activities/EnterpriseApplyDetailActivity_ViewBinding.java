/*
 * ButterKnife binding class for EnterpriseApplyDetailActivity. The constructor looks up each bound
 * view by id under a root view and stores it in the matching field of the activity. unbind clears
 * those fields and the stored target. ButterKnife.bind(this) in the activity's onCreate is what
 * creates this object. So every field is assigned before the activity's own code touches the
 * views.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The target is kept only so that unbind can reach the fields; it is set to null once unbinding
   * is done.
   */
  private EnterpriseApplyDetailActivity target;

  @UiThread
  public EnterpriseApplyDetailActivity_ViewBinding(EnterpriseApplyDetailActivity target) {
    // The window's decor view is the root, so every view in the activity's content can be found.
    // That only works after setContentView, which is why the activity binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseApplyDetailActivity_ViewBinding(EnterpriseApplyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type. The quoted field name is the label used in that error message.
    target.itemCarNumberTv = Utils.findRequiredViewAsType(source, R.id.item_car_number_tv, "field 'itemCarNumberTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.itemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.itemFromTv = Utils.findRequiredViewAsType(source, R.id.item_from_tv, "field 'itemFromTv'", TextView.class);
    target.itemToTv = Utils.findRequiredViewAsType(source, R.id.item_to_tv, "field 'itemToTv'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvRoundtrip = Utils.findRequiredViewAsType(source, R.id.tv_roundtrip, "field 'tvRoundtrip'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.tvRefKm = Utils.findRequiredViewAsType(source, R.id.tv_ref_km, "field 'tvRefKm'", TextView.class);
    target.tvRefAmount = Utils.findRequiredViewAsType(source, R.id.tv_ref_amount, "field 'tvRefAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseApplyDetailActivity target = this.target;
    // A second unbind call finds target null and throws. That is why the field is cleared first:
    // later calls can then detect that the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views. Any use of them
    // after unbinding fails instead of touching detached views.
    target.itemCarNumberTv = null;
    target.itemStateTv = null;
    target.itemTimeTv = null;
    target.itemFromTv = null;
    target.itemToTv = null;
    target.tvUserName = null;
    target.tvCarNum = null;
    target.tvRoundtrip = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
    target.tvRefKm = null;
    target.tvRefAmount = null;
  }
}
