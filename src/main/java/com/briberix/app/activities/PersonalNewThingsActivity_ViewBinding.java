/*
 * Binds the views of PersonalNewThingsActivity. These are a recycler list, the pull-to-refresh
 * container around it, a back icon, an add text and a message text. The constructor looks up each
 * one by id and stores it in the activity. unbind nulls all five and drops the reference to the
 * activity, and it may run once per binding.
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

public class PersonalNewThingsActivity_ViewBinding implements Unbinder {
  private PersonalNewThingsActivity target;

  @UiThread
  public PersonalNewThingsActivity_ViewBinding(PersonalNewThingsActivity target) {
    // Passes the decor view as the root, so the content layout must already be inflated when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalNewThingsActivity_ViewBinding(PersonalNewThingsActivity target, View source) {
    this.target = target;

    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    // The class checked here is the support-library SwipeRefreshLayout, so the layout must declare
    // that class or a subclass of it; any other refresh widget makes the lookup throw.
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalNewThingsActivity target = this.target;
    // This guards against a second unbind; after the first call, target is null and this line
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
    target.back = null;
    target.add = null;
    target.tvShowMsg = null;
  }
}
