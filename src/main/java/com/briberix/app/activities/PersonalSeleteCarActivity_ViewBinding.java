/*
 * Binds five views from a PersonalSeleteCarActivity layout into that activity's fields and clears
 * them again on unbind. The one-argument constructor searches the activity's whole window. The
 * two-argument constructor does the lookups. After unbind the binding holds no target, so it
 * cannot be used again.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalSeleteCarActivity_ViewBinding implements Unbinder {
  private PersonalSeleteCarActivity target;

  @UiThread
  public PersonalSeleteCarActivity_ViewBinding(PersonalSeleteCarActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSeleteCarActivity_ViewBinding(PersonalSeleteCarActivity target, View source) {
    // Stored so that unbind can find the fields to clear and can detect a repeated call.
    this.target = target;

    // The lookup is required: if no view has this id, or the view is not a TextView, the call
    // fails, and the quoted field name identifies the binding in that error.
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
    target.addCar = Utils.findRequiredViewAsType(source, R.id.add_car, "field 'addCar'", TextView.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSeleteCarActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowMsg = null;
    target.addCar = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
    target.back = null;
  }
}
