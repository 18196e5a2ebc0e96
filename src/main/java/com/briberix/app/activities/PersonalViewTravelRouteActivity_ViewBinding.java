/*
 * ButterKnife view binding for PersonalViewTravelRouteActivity. The constructor finds the three
 * trip rows and the back button under the given root and stores them in the activity's fields, and
 * unbind clears those fields.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalViewTravelRouteActivity_ViewBinding implements Unbinder {
  private PersonalViewTravelRouteActivity target;

  @UiThread
  public PersonalViewTravelRouteActivity_ViewBinding(PersonalViewTravelRouteActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalViewTravelRouteActivity_ViewBinding(PersonalViewTravelRouteActivity target,
      View source) {
    this.target = target;

    target.mLl_gotoTrip = Utils.findRequiredView(source, R.id.goto_trip_ll, "field 'mLl_gotoTrip'");
    target.mLl_returnTrip = Utils.findRequiredView(source, R.id.return_trip_ll, "field 'mLl_returnTrip'");
    target.mLl_expectedTrip = Utils.findRequiredView(source, R.id.expected_trip_ll, "field 'mLl_expectedTrip'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalViewTravelRouteActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl_gotoTrip = null;
    target.mLl_returnTrip = null;
    target.mLl_expectedTrip = null;
    target.back = null;
  }
}
