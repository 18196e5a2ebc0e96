/*
 * Finds the department picker's back button and add text in the given root view, or in the decor
 * view, stores them on the activity, and nulls them on unbind.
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

public class DepartmentSelectActivity_ViewBinding implements Unbinder {
  private DepartmentSelectActivity target;

  @UiThread
  public DepartmentSelectActivity_ViewBinding(DepartmentSelectActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentSelectActivity_ViewBinding(DepartmentSelectActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because the target was cleared by the first call.
    this.target = null;

    target.back = null;
    target.add = null;
  }
}
