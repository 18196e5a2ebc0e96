/*
 * Binds the three trip legend rows of EnterpriseViewTravelRouteActivity by id and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root. Each lookup uses findRequiredView, which takes the
 * field name for its error message. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseViewTravelRouteActivity_ViewBinding implements Unbinder {
  private EnterpriseViewTravelRouteActivity target;

  @UiThread
  public EnterpriseViewTravelRouteActivity_ViewBinding(EnterpriseViewTravelRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseViewTravelRouteActivity_ViewBinding(EnterpriseViewTravelRouteActivity target,
      View source) {
    this.target = target;

    target.mLl_gotoTrip = Utils.findRequiredView(source, R.id.goto_trip_ll, "field 'mLl_gotoTrip'");
    target.mLl_returnTrip = Utils.findRequiredView(source, R.id.return_trip_ll, "field 'mLl_returnTrip'");
    target.mLl_expectedTrip = Utils.findRequiredView(source, R.id.expected_trip_ll, "field 'mLl_expectedTrip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseViewTravelRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl_gotoTrip = null;
    target.mLl_returnTrip = null;
    target.mLl_expectedTrip = null;
  }
}
