/*
 * Binds the car examine detail screen's views into the fields of
 * EnterpriseCarExamineDetailActivity, and later clears them. The one-argument constructor uses the
 * activity window's decor view as the root and passes it to the two-argument constructor. That
 * constructor looks up every id with Utils.findRequiredViewAsType and assigns the result to the
 * matching field. The object must be built once and unbound once. A second unbind throws, because
 * the target reference is the only record that bindings are still live.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.activityanimation.PhotoView;

public class EnterpriseCarExamineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here means the bindings are already
   * cleared, and unbind checks for that.
   */
  private EnterpriseCarExamineDetailActivity target;

  @UiThread
  public EnterpriseCarExamineDetailActivity_ViewBinding(
      EnterpriseCarExamineDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the layout set by
    // setContentView can be found under it. This constructor is only useful after the content view
    // has been set, because each required lookup fails when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseCarExamineDetailActivity_ViewBinding(EnterpriseCarExamineDetailActivity target,
      View source) {
    // The target is stored before any lookup, so unbind can later reach the same activity whose
    // fields were filled.
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is not found or the view is not
    // of the given class. The quoted text names the field in that error message. One missing view
    // therefore stops the whole binding.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserCard = Utils.findRequiredViewAsType(source, R.id.tv_user_card, "field 'tvUserCard'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvCarBand = Utils.findRequiredViewAsType(source, R.id.tv_car_band, "field 'tvCarBand'", TextView.class);
    target.tvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'tvCarVin'", TextView.class);
    target.tvEngineNo = Utils.findRequiredViewAsType(source, R.id.tv_engine_no, "field 'tvEngineNo'", TextView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvCarCapacity = Utils.findRequiredViewAsType(source, R.id.tv_car_capacity, "field 'tvCarCapacity'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvCompayName = Utils.findRequiredViewAsType(source, R.id.tv_compay_name, "field 'tvCompayName'", TextView.class);
    target.tvPolicyNo = Utils.findRequiredViewAsType(source, R.id.tv_policy_no, "field 'tvPolicyNo'", TextView.class);
    target.tvThreeMoney = Utils.findRequiredViewAsType(source, R.id.tv_three_money, "field 'tvThreeMoney'", TextView.class);
    target.tvPolicyTime = Utils.findRequiredViewAsType(source, R.id.tv_policy_time, "field 'tvPolicyTime'", TextView.class);
    // From here a second set of text view ids is bound, each ending in "examine". Each is looked
    // up on its own, so each id must also exist in the layout.
    target.tvUsernameexamine = Utils.findRequiredViewAsType(source, R.id.tv_usernameexamine, "field 'tvUsernameexamine'", TextView.class);
    target.usercardexamine = Utils.findRequiredViewAsType(source, R.id.usercardexamine, "field 'usercardexamine'", TextView.class);
    target.tvUserphoneexamine = Utils.findRequiredViewAsType(source, R.id.tv_userphoneexamine, "field 'tvUserphoneexamine'", TextView.class);
    target.tvPlatenumberexamine = Utils.findRequiredViewAsType(source, R.id.tv_platenumberexamine, "field 'tvPlatenumberexamine'", TextView.class);
    target.tvCarbrandexamine = Utils.findRequiredViewAsType(source, R.id.tv_carbrandexamine, "field 'tvCarbrandexamine'", TextView.class);
    target.tvVinexamine = Utils.findRequiredViewAsType(source, R.id.tv_vinexamine, "field 'tvVinexamine'", TextView.class);
    target.tvEnginenoexamine = Utils.findRequiredViewAsType(source, R.id.tv_enginenoexamine, "field 'tvEnginenoexamine'", TextView.class);
    target.tvCarpriceexamine = Utils.findRequiredViewAsType(source, R.id.tv_carpriceexamine, "field 'tvCarpriceexamine'", TextView.class);
    target.tvIndexcapacityexamine = Utils.findRequiredViewAsType(source, R.id.tv_indexcapacityexamine, "field 'tvIndexcapacityexamine'", TextView.class);
    target.tvInsurancecompanyexamine = Utils.findRequiredViewAsType(source, R.id.tv_insurancecompanyexamine, "field 'tvInsurancecompanyexamine'", TextView.class);
    target.tvPolicynoexamine = Utils.findRequiredViewAsType(source, R.id.tv_policynoexamine, "field 'tvPolicynoexamine'", TextView.class);
    target.tvThirdpartyexamine = Utils.findRequiredViewAsType(source, R.id.tv_thirdpartyexamine, "field 'tvThirdpartyexamine'", TextView.class);
    target.tvEndtimeexamine = Utils.findRequiredViewAsType(source, R.id.tv_endtimeexamine, "field 'tvEndtimeexamine'", TextView.class);
    target.tvRegisttimeexamine = Utils.findRequiredViewAsType(source, R.id.tv_registtimeexamine, "field 'tvRegisttimeexamine'", TextView.class);
    // The two image fields must be PhotoView instances at these ids, and the two rows must be
    // RelativeLayout. A layout that declares another class here makes the type check fail at bind
    // time.
    target.ivLienseImg = Utils.findRequiredViewAsType(source, R.id.iv_liense_img, "field 'ivLienseImg'", PhotoView.class);
    target.licenseRl = Utils.findRequiredViewAsType(source, R.id.license_rl, "field 'licenseRl'", RelativeLayout.class);
    target.ivPolicyImg = Utils.findRequiredViewAsType(source, R.id.iv_policy_img, "field 'ivPolicyImg'", PhotoView.class);
    target.policyRl = Utils.findRequiredViewAsType(source, R.id.policy_rl, "field 'policyRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the views can still be
    // cleared after the guard is set.
    EnterpriseCarExamineDetailActivity target = this.target;
    // Example: calling unbind twice makes the second call find null here and throw instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any code that reads these
    // fields after unbind sees null.
    target.tvUserName = null;
    target.tvUserCard = null;
    target.tvUserPhone = null;
    target.tvCarNo = null;
    target.tvCarBand = null;
    target.tvCarVin = null;
    target.tvEngineNo = null;
    target.tvCarPrice = null;
    target.tvCarCapacity = null;
    target.tvRegisterTime = null;
    target.tvCompayName = null;
    target.tvPolicyNo = null;
    target.tvThreeMoney = null;
    target.tvPolicyTime = null;
    target.tvUsernameexamine = null;
    target.usercardexamine = null;
    target.tvUserphoneexamine = null;
    target.tvPlatenumberexamine = null;
    target.tvCarbrandexamine = null;
    target.tvVinexamine = null;
    target.tvEnginenoexamine = null;
    target.tvCarpriceexamine = null;
    target.tvIndexcapacityexamine = null;
    target.tvInsurancecompanyexamine = null;
    target.tvPolicynoexamine = null;
    target.tvThirdpartyexamine = null;
    target.tvEndtimeexamine = null;
    target.tvRegisttimeexamine = null;
    target.ivLienseImg = null;
    target.licenseRl = null;
    target.ivPolicyImg = null;
    target.policyRl = null;
  }
}
