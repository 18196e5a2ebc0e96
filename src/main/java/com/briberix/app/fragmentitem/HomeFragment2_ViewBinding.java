/*
 * ButterKnife binder for HomeFragment2. The constructor fills seventeen fields from the inflated
 * layout: an AMap MapView, image tiles, estimate and trip text fields, the start and destination
 * text views, and several containers. unbind clears all seventeen, so none of these views stays
 * reachable from the fragment. Any missing id or wrong type stops binding with an exception.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.briberix.app.R;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  @UiThread
  public HomeFragment2_ViewBinding(HomeFragment2 target, View source) {
    this.target = target;

    // Every lookup here checks the type, so a layout that changes one of these views to another
    // class fails when binding, not later in the fragment.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.carUse = Utils.findRequiredViewAsType(source, R.id.car_use, "field 'carUse'", ImageView.class);
    target.carReimburse = Utils.findRequiredViewAsType(source, R.id.car_reimburse, "field 'carReimburse'", ImageView.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", ImageView.class);
    target.phoneBook = Utils.findRequiredViewAsType(source, R.id.phone_book, "field 'phoneBook'", ImageView.class);
    target.estimateDistance = Utils.findRequiredViewAsType(source, R.id.estimate_distance, "field 'estimateDistance'", TextView.class);
    target.estimateFee = Utils.findRequiredViewAsType(source, R.id.estimate_fee, "field 'estimateFee'", TextView.class);
    target.estimateLayout = Utils.findRequiredViewAsType(source, R.id.estimate_layout, "field 'estimateLayout'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", TextView.class);
    target.fastUse = Utils.findRequiredViewAsType(source, R.id.fast_use, "field 'fastUse'", ImageView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", ImageView.class);
    target.llFast = Utils.findRequiredViewAsType(source, R.id.ll_fast, "field 'llFast'", LinearLayout.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", ImageView.class);
    // The bottom container is bound as a PercentRelativeLayout, so the layout must keep that class
    // for this id.
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", PercentRelativeLayout.class);
    target.tripTime = Utils.findRequiredViewAsType(source, R.id.trip_time, "field 'tripTime'", TextView.class);
    target.tabbar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'tabbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    // Unbinding twice throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the map field only drops the reference. It does not run any MapView lifecycle call.
    target.map = null;
    target.carUse = null;
    target.carReimburse = null;
    target.carInfo = null;
    target.phoneBook = null;
    target.estimateDistance = null;
    target.estimateFee = null;
    target.estimateLayout = null;
    target.start = null;
    target.destination = null;
    target.fastUse = null;
    target.position = null;
    target.llFast = null;
    target.up = null;
    target.bottomLl = null;
    target.tripTime = null;
    target.tabbar = null;
  }
}
