/*
 * Binds views for CarStatusFragment through ButterKnife. The constructor looks up three views by
 * id in the inflated layout and assigns them to the fragment's fields, and unbind sets those
 * fields and its own target reference back to null.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class CarStatusFragment_ViewBinding implements Unbinder {
  private CarStatusFragment target;

  @UiThread
  public CarStatusFragment_ViewBinding(CarStatusFragment target, View source) {
    this.target = target;

    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarStatusFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowMsg = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
  }
}
