/*
 * Butter Knife binding for the drive-route screen: it looks up the bottom description layout and
 * the first description text view from the view tree and stores them in the activity's fields, and
 * unbind clears them.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalDriveRouteActivity_ViewBinding implements Unbinder {
  private PersonalDriveRouteActivity target;

  @UiThread
  public PersonalDriveRouteActivity_ViewBinding(
          PersonalDriveRouteActivity target) {
    // With no explicit root, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDriveRouteActivity_ViewBinding(PersonalDriveRouteActivity target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view is not of the requested type, so a
    // layout change fails at bind time.
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.drive_route_desc_ll, "field 'mBottomView'", LinearLayout.class);
    target.mTv_one = Utils.findRequiredViewAsType(source, R.id.drive_route_desc_one_tv, "field 'mTv_one'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDriveRouteActivity target = this.target;
    // A second unbind call fails loudly instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomView = null;
    target.mTv_one = null;
  }
}
