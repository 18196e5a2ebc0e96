/*
 * View binding for EnterpriseUserDetailActivity. The constructor looks up each required view under
 * a root view and stores it in the matching field of the activity, and unbind clears those fields
 * again. Binding has to happen after the activity's layout is in place, because every lookup is
 * required and fails when the view is absent. Each binding can be unbound only once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.activityanimation.PhotoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class EnterpriseUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity. unbind sets it to null, and that is how a second
   * call is detected.
   */
  private EnterpriseUserDetailActivity target;

  @UiThread
  public EnterpriseUserDetailActivity_ViewBinding(EnterpriseUserDetailActivity target) {
    // Uses the window's decor view as the search root, so a view can sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseUserDetailActivity_ViewBinding(EnterpriseUserDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The quoted field description is used only in that error message.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDepartmentname = Utils.findRequiredViewAsType(source, R.id.tv_departmentname, "field 'tvDepartmentname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", Button.class);
    target.llytUserCars = Utils.findRequiredViewAsType(source, R.id.llyt_user_cars, "field 'llytUserCars'", LinearLayout.class);
    // Bound with findRequiredView and no class, so this field receives a plain View without any
    // type check.
    target.mPhone_rl = Utils.findRequiredView(source, R.id.rl_phone, "field 'mPhone_rl'");
    target.tvShortPhone = Utils.findRequiredViewAsType(source, R.id.tv_short_phone, "field 'tvShortPhone'", TextView.class);
    target.rlShortPhone = Utils.findRequiredViewAsType(source, R.id.rl_short_phone, "field 'rlShortPhone'", RelativeLayout.class);
    target.personalInfoCardTv = Utils.findRequiredViewAsType(source, R.id.personal_info_card_tv, "field 'personalInfoCardTv'", TextView.class);
    target.personalInfoCard = Utils.findRequiredViewAsType(source, R.id.personal_info_card, "field 'personalInfoCard'", RelativeLayout.class);
    target.personalInfoLicenseDateTv = Utils.findRequiredViewAsType(source, R.id.personal_info_license_date_tv, "field 'personalInfoLicenseDateTv'", TextView.class);
    target.personalInfoLicenseDateRl = Utils.findRequiredViewAsType(source, R.id.personal_info_license_date_rl, "field 'personalInfoLicenseDateRl'", RelativeLayout.class);
    // This field is filled with a PhotoView, whatever its name suggests.
    target.personalInfoLicenseInfoTv = Utils.findRequiredViewAsType(source, R.id.personal_info_license_info_tv, "field 'personalInfoLicenseInfoTv'", PhotoView.class);
    target.personalInfoLicenseInfoRl = Utils.findRequiredViewAsType(source, R.id.personal_info_license_info_rl, "field 'personalInfoLicenseInfoRl'", RelativeLayout.class);
    target.rlViewDriveLicense = Utils.findRequiredViewAsType(source, R.id.rl_view_drive_license, "field 'rlViewDriveLicense'", RelativeLayout.class);
    target.mIv_shortPphoneArrow = Utils.findRequiredViewAsType(source, R.id.iv_short_phone_arrow, "field 'mIv_shortPphoneArrow'", ImageView.class);
    target.mLl_licenseView = Utils.findRequiredViewAsType(source, R.id.license_view_ll, "field 'mLl_licenseView'", LinearLayout.class);
    target.mTv_noAddLicense = Utils.findRequiredViewAsType(source, R.id.tv_license_info_no_add, "field 'mTv_noAddLicense'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseUserDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling every field drops the activity's references to the bound views once the binding
    // ends.
    target.profileImage = null;
    target.tvUserName = null;
    target.tvDepartmentname = null;
    target.tvPhone = null;
    target.tvCreateTime = null;
    target.btnOk = null;
    target.btnNo = null;
    target.llytUserCars = null;
    target.mPhone_rl = null;
    target.tvShortPhone = null;
    target.rlShortPhone = null;
    target.personalInfoCardTv = null;
    target.personalInfoCard = null;
    target.personalInfoLicenseDateTv = null;
    target.personalInfoLicenseDateRl = null;
    target.personalInfoLicenseInfoTv = null;
    target.personalInfoLicenseInfoRl = null;
    target.rlViewDriveLicense = null;
    target.mIv_shortPphoneArrow = null;
    target.mLl_licenseView = null;
    target.mTv_noAddLicense = null;
  }
}
