/*
 * Connects EnterpriseCarDetailActivity's annotated view fields to the views in its layout, and
 * clears them again later. The one-argument constructor searches the window's decor view, while
 * the two-argument form accepts any root and assigns all sixteen fields in one pass. Each lookup
 * fails at once if its id is missing or the view has another type. unbind may run only once, and
 * afterwards the activity holds no view references.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.activityanimation.PhotoView;

public class EnterpriseCarDetailActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets target and unbind sets it to null; a null value here marks the bindings
   * as already cleared.
   */
  private EnterpriseCarDetailActivity target;

  @UiThread
  public EnterpriseCarDetailActivity_ViewBinding(EnterpriseCarDetailActivity target) {
    // getDecorView is the root of the whole window, so setContentView must already have run for
    // the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseCarDetailActivity_ViewBinding(EnterpriseCarDetailActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is absent. The class
    // argument checks the view's type before the cast.
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvCarStatus = Utils.findRequiredViewAsType(source, R.id.tv_car_status, "field 'tvCarStatus'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserCard = Utils.findRequiredViewAsType(source, R.id.tv_user_card, "field 'tvUserCard'", TextView.class);
    target.tvCarBand = Utils.findRequiredViewAsType(source, R.id.tv_car_band, "field 'tvCarBand'", TextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvVehicleCapacity = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_capacity, "field 'tvVehicleCapacity'", TextView.class);
    target.tvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'tvCarVin'", TextView.class);
    target.tvEngineNo = Utils.findRequiredViewAsType(source, R.id.tv_engine_no, "field 'tvEngineNo'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvPolicyCompany = Utils.findRequiredViewAsType(source, R.id.tv_policy_company, "field 'tvPolicyCompany'", TextView.class);
    target.tvPolicyNo = Utils.findRequiredViewAsType(source, R.id.tv_policy_no, "field 'tvPolicyNo'", TextView.class);
    target.tvPolicyThree = Utils.findRequiredViewAsType(source, R.id.tv_policy_three, "field 'tvPolicyThree'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The layout must hold PhotoView instances at these two ids; a plain ImageView fails the type
    // check.
    target.ivLienseImg = Utils.findRequiredViewAsType(source, R.id.iv_liense_img, "field 'ivLienseImg'", PhotoView.class);
    target.tvPolicyImg = Utils.findRequiredViewAsType(source, R.id.tv_policy_img, "field 'tvPolicyImg'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseCarDetailActivity target = this.target;
    // unbind copies target to a local and clears the field first, so a second call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity's views be released even if the activity object lives
    // on.
    target.tvCarNo = null;
    target.tvCarStatus = null;
    target.tvUserName = null;
    target.tvUserCard = null;
    target.tvCarBand = null;
    target.tvCarPrice = null;
    target.tvVehicleCapacity = null;
    target.tvCarVin = null;
    target.tvEngineNo = null;
    target.tvRegisterTime = null;
    target.tvPolicyCompany = null;
    target.tvPolicyNo = null;
    target.tvPolicyThree = null;
    target.tvEndTime = null;
    target.ivLienseImg = null;
    target.tvPolicyImg = null;
  }
}
