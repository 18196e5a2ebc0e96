/*
 * Binds six views of EntStatusFragment: the constructor finds each in source by id and writes it
 * into the fragment's field, and unbind clears them again. The stored target doubles as the bound
 * flag, so bind once, unbind once; a second unbind throws.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EntStatusFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private EntStatusFragment target;

  @UiThread
  public EntStatusFragment_ViewBinding(EntStatusFragment target, View source) {
    this.target = target;

    // Butter Knife's lookup throws, naming the quoted field, when the id is missing or the view
    // has another type, so every field is non-null after this constructor.
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    target.tvShowMsg = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
    target.tvTotal = null;
    target.tvRange = null;
    target.llDate = null;
  }
}
