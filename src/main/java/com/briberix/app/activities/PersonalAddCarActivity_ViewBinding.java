/*
 * Connects the views of PersonalAddCarActivity's layout to its fields and later clears them. The
 * two-argument constructor looks up each id under source and casts the result to the declared
 * type; the one-argument form uses the activity window's decor view as source. unbind nulls every
 * field and drops target, which makes this instance single-use.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.XKeyboardView;

public class PersonalAddCarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null left behind is what makes a second unbind
   * fail.
   */
  private PersonalAddCarActivity target;

  @UiThread
  public PersonalAddCarActivity_ViewBinding(PersonalAddCarActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAddCarActivity_ViewBinding(PersonalAddCarActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws at bind time with
    // the field named in the message, so no field is left null.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.carDrivingLicenseIv = Utils.findRequiredViewAsType(source, R.id.car_driving_license_iv, "field 'carDrivingLicenseIv'", ImageView.class);
    target.carUsernameEt = Utils.findRequiredViewAsType(source, R.id.car_username_et, "field 'carUsernameEt'", EditText.class);
    target.carCardIdEt = Utils.findRequiredViewAsType(source, R.id.car_card_id_et, "field 'carCardIdEt'", EditText.class);
    target.carAreaSelectRl = Utils.findRequiredViewAsType(source, R.id.car_area_select_rl, "field 'carAreaSelectRl'", RelativeLayout.class);
    target.carCarNumberEt = Utils.findRequiredViewAsType(source, R.id.car_car_number_et, "field 'carCarNumberEt'", EditText.class);
    target.carInsuranceNumberEt = Utils.findRequiredViewAsType(source, R.id.car_insurance_number_et, "field 'carInsuranceNumberEt'", EditText.class);
    target.carSubmitBtn = Utils.findRequiredViewAsType(source, R.id.car_submit_btn, "field 'carSubmitBtn'", Button.class);
    target.llytAddLecense = Utils.findRequiredViewAsType(source, R.id.llyt_add_lecense, "field 'llytAddLecense'", RelativeLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.rlytCompany = Utils.findRequiredViewAsType(source, R.id.rlyt_company, "field 'rlytCompany'", RelativeLayout.class);
    target.tvInsuranceDate = Utils.findRequiredViewAsType(source, R.id.tv_insurance_date, "field 'tvInsuranceDate'", EditText.class);
    target.rlytInsuranceDate = Utils.findRequiredViewAsType(source, R.id.rlyt_insurance_date, "field 'rlytInsuranceDate'", RelativeLayout.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.edVCode = Utils.findRequiredViewAsType(source, R.id.ed_v_code, "field 'edVCode'", EditText.class);
    // Several field names differ from their ids; the id passed here, not the field name, decides
    // which view is bound, here v_code_ll as a LinearLayout.
    target.rlytVCode = Utils.findRequiredViewAsType(source, R.id.v_code_ll, "field 'rlytVCode'", LinearLayout.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.rlytCompanyAddress = Utils.findRequiredViewAsType(source, R.id.rlyt_company_address, "field 'rlytCompanyAddress'", RelativeLayout.class);
    target.tvVehicleCapacity = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_capacity, "field 'tvVehicleCapacity'", TextView.class);
    target.rlytVehicleCapacity = Utils.findRequiredViewAsType(source, R.id.rlyt_vehicle_capacity, "field 'rlytVehicleCapacity'", RelativeLayout.class);
    target.ivPolicyImg = Utils.findRequiredViewAsType(source, R.id.iv_policy_img, "field 'ivPolicyImg'", ImageView.class);
    target.llytPolicyImg = Utils.findRequiredViewAsType(source, R.id.llyt_policy_img, "field 'llytPolicyImg'", LinearLayout.class);
    // These are the same provice_ll and provice_tv ids that PersonalAddCarActivity2 binds to
    // proviceLl and proviceTv.
    target.mLl_provice = Utils.findRequiredViewAsType(source, R.id.provice_ll, "field 'mLl_provice'", LinearLayout.class);
    target.mTv_provice = Utils.findRequiredViewAsType(source, R.id.provice_tv, "field 'mTv_provice'", TextView.class);
    target.mLl_takePhotoOk = Utils.findRequiredViewAsType(source, R.id.take_photo_ok_ll, "field 'mLl_takePhotoOk'", LinearLayout.class);
    target.lrytUploadInsurance = Utils.findRequiredViewAsType(source, R.id.lryt_upload_insurance, "field 'lrytUploadInsurance'", RelativeLayout.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAddCarActivity target = this.target;
    // A second call throws instead of silently acting on an activity this binding no longer
    // tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared through the local copy, so the guard above
    // catches any later call.
    this.target = null;

    // Clearing the fields lets the views be collected even while the activity object stays
    // referenced, so the activity must not use them after unbind.
    target.back = null;
    target.add = null;
    target.carDrivingLicenseIv = null;
    target.carUsernameEt = null;
    target.carCardIdEt = null;
    target.carAreaSelectRl = null;
    target.carCarNumberEt = null;
    target.carInsuranceNumberEt = null;
    target.carSubmitBtn = null;
    target.llytAddLecense = null;
    target.tvCompanyName = null;
    target.rlytCompany = null;
    target.tvInsuranceDate = null;
    target.rlytInsuranceDate = null;
    target.ivCode = null;
    target.edVCode = null;
    target.rlytVCode = null;
    target.tvCompanyAddress = null;
    target.rlytCompanyAddress = null;
    target.tvVehicleCapacity = null;
    target.rlytVehicleCapacity = null;
    target.ivPolicyImg = null;
    target.llytPolicyImg = null;
    target.mLl_provice = null;
    target.mTv_provice = null;
    target.mLl_takePhotoOk = null;
    target.lrytUploadInsurance = null;
    target.viewKeyboard = null;
  }
}
