/*
 * Binds the trip-history screen's message text, list and swipe-refresh container into the
 * activity's fields, then sets them to null again on unbind. The one-argument constructor searches
 * the activity's whole window. unbind may run only once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalUseCarRecordActivity_ViewBinding implements Unbinder {
  private PersonalUseCarRecordActivity target;

  @UiThread
  public PersonalUseCarRecordActivity_ViewBinding(PersonalUseCarRecordActivity target) {
    // The decor view serves as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUseCarRecordActivity_ViewBinding(PersonalUseCarRecordActivity target,
      View source) {
    this.target = target;

    // Fails if a view with this id is missing or has another type; the quoted field name appears
    // in that error.
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUseCarRecordActivity target = this.target;
    // Guards against a second unbind; target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowMsg = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
  }
}
