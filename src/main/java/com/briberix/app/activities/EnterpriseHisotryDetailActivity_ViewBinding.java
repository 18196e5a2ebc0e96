/*
 * Connects the views of the history-detail layout to the fields of
 * EnterpriseHisotryDetailActivity, and detaches them later. The constructor finds each id under a
 * root view, checks its type, and assigns it; unbind() drops the activity and nulls each field.
 * Binding happens on the UI thread, before the activity uses any of these fields, for example in
 * its onCreate listeners. Each instance can be unbound only once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseHisotryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null records that the bindings were cleared.
   */
  private EnterpriseHisotryDetailActivity target;

  @UiThread
  public EnterpriseHisotryDetailActivity_ViewBinding(EnterpriseHisotryDetailActivity target) {
    // The decor view is the root, so ids anywhere in the activity's window can be resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseHisotryDetailActivity_ViewBinding(EnterpriseHisotryDetailActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of a different class fails here with an exception naming the quoted
    // field, not later as a null pointer.
    target.itemCarNumberTv = Utils.findRequiredViewAsType(source, R.id.item_car_number_tv, "field 'itemCarNumberTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.viewRoute = Utils.findRequiredViewAsType(source, R.id.view_route, "field 'viewRoute'", RelativeLayout.class);
    target.itemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.itemFromTv = Utils.findRequiredViewAsType(source, R.id.item_from_tv, "field 'itemFromTv'", TextView.class);
    target.itemToTv = Utils.findRequiredViewAsType(source, R.id.item_to_tv, "field 'itemToTv'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvRoundtrip = Utils.findRequiredViewAsType(source, R.id.tv_roundtrip, "field 'tvRoundtrip'", TextView.class);
    // Must be a RecyclerView, because the activity sets its layout manager and adapter right after
    // binding.
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseHisotryDetailActivity target = this.target;
    // Unbinding twice throws, so a duplicate teardown is noticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared; the local copy still gives access to them.
    this.target = null;

    // Dropping the view references lets the old view tree be collected while the activity object
    // still exists.
    target.itemCarNumberTv = null;
    target.itemStateTv = null;
    target.viewRoute = null;
    target.itemTimeTv = null;
    target.itemFromTv = null;
    target.itemToTv = null;
    target.tvUserName = null;
    target.tvCarNum = null;
    target.tvRoundtrip = null;
    target.viewRecycler = null;
    target.btnRight = null;
    target.swipeRefreshWidget = null;
  }
}
