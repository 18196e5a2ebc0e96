/*
 * Fills PersonalApplyDetailActivity's view fields from its window and nulls them on unbind. The
 * one-argument constructor delegates with the window's decor view as the search root. Every lookup
 * is required, so a missing id fails binding immediately. unbind throws if called twice, because
 * the first call nulls the stored target.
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

public class PersonalApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private PersonalApplyDetailActivity target;

  @UiThread
  public PersonalApplyDetailActivity_ViewBinding(PersonalApplyDetailActivity target) {
    // Searching from the decor view needs the content view already set, or every required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalApplyDetailActivity_ViewBinding(PersonalApplyDetailActivity target, View source) {
    this.target = target;

    // Each typed lookup fails with the quoted field name in its message when the id is missing or
    // the class does not match.
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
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
    // This lookup has no class argument, so any view type with this id is accepted and stored as a
    // plain View.
    target.mViewRouteBtn = Utils.findRequiredView(source, R.id.view_route, "field 'mViewRouteBtn'");
    target.mDistance_tv = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistance_tv'", TextView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local and the stored reference nulled first, so a repeated unbind
    // throws instead of clearing twice.
    PersonalApplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references held by the activity.
    target.viewRecycler = null;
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
    target.mViewRouteBtn = null;
    target.mDistance_tv = null;
    target.swipeRefreshWidget = null;
    target.tvCost = null;
  }
}
