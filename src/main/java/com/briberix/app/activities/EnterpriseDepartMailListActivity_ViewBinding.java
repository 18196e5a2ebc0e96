/*
 * Binds the back button, title and empty-list message of EnterpriseDepartMailListActivity by
 * resource id, and nulls those fields again in unbind.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseDepartMailListActivity_ViewBinding implements Unbinder {
  private EnterpriseDepartMailListActivity target;

  @UiThread
  public EnterpriseDepartMailListActivity_ViewBinding(EnterpriseDepartMailListActivity target) {
    // Searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseDepartMailListActivity_ViewBinding(EnterpriseDepartMailListActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when an id is missing or bound to a view of another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_msg, "field 'tvNoMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseDepartMailListActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvNoMsg = null;
  }
}
