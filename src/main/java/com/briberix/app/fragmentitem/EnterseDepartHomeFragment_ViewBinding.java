/*
 * Attaches the department home fragment's six tiles and its refresh layout to views found by id in
 * the inflated layout, and detaches them again. unbind nulls the same seven fields and the target,
 * so it can run only once after construction.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterseDepartHomeFragment_ViewBinding implements Unbinder {
  private EnterseDepartHomeFragment target;

  @UiThread
  public EnterseDepartHomeFragment_ViewBinding(EnterseDepartHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // a different type.
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", ImageView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", ImageView.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", ImageView.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", ImageView.class);
    target.item5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'item5'", ImageView.class);
    target.item6 = Utils.findRequiredViewAsType(source, R.id.item6, "field 'item6'", ImageView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterseDepartHomeFragment target = this.target;
    // The target is cleared before the fields, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.swipeRefreshWidget = null;
  }
}
