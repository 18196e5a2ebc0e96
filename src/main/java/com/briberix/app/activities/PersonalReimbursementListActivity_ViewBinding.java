/*
 * Binds the views of PersonalReimbursementListActivity to its fields. These are a back icon, a
 * title, a recycler list, its refresh container and a message text. The constructor finds each
 * view by id under a root view, and unbind nulls them and forgets the activity. Each binding is
 * unbound at most once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalReimbursementListActivity_ViewBinding implements Unbinder {
  private PersonalReimbursementListActivity target;

  @UiThread
  public PersonalReimbursementListActivity_ViewBinding(PersonalReimbursementListActivity target) {
    // The decor view as root only works once setContentView has run; before that, the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalReimbursementListActivity_ViewBinding(PersonalReimbursementListActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The list is checked against androidx RecyclerView, while the refresh container on the next
    // line is checked against the support-library SwipeRefreshLayout. The layout must declare each
    // view with the class its lookup expects.
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.tvShowMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tvShowMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalReimbursementListActivity target = this.target;
    // After the first unbind, target is null, so a repeated call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.viewRecycler = null;
    target.swipeRefreshWidget = null;
    target.tvShowMsg = null;
  }
}
