/*
 * ButterKnife binder for EnterseHomeFragment2. The constructor fills the eight tile image views
 * and the refresh layout from the inflated view, and unbind clears them so the fragment holds no
 * views after its view is gone.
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

public class EnterseHomeFragment2_ViewBinding implements Unbinder {
  private EnterseHomeFragment2 target;

  @UiThread
  public EnterseHomeFragment2_ViewBinding(EnterseHomeFragment2 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has another type.
    // The quoted text names the field in that message.
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", ImageView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", ImageView.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", ImageView.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", ImageView.class);
    target.item5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'item5'", ImageView.class);
    target.item6 = Utils.findRequiredViewAsType(source, R.id.item6, "field 'item6'", ImageView.class);
    target.item7 = Utils.findRequiredViewAsType(source, R.id.item7, "field 'item7'", ImageView.class);
    target.item8 = Utils.findRequiredViewAsType(source, R.id.item8, "field 'item8'", ImageView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterseHomeFragment2 target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.item7 = null;
    target.item8 = null;
    target.swipeRefreshWidget = null;
  }
}
