package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.LoadingAvatarView;
import com.briberix.app.views.activityanimation.PhotoView;

/**
 * Binds the views of PersonalInfoFragment. Every id listed must exist in that fragment's layout,
 * because each lookup throws on a missing id or a mismatched type.
 */
public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  @UiThread
  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    // Plain findRequiredView returns a View with no cast, so these fields may be declared as View
    // or any supertype the fragment uses.
    target.mRl_head = Utils.findRequiredView(source, R.id.personal_info_head_rl, "field 'mRl_head'");
    target.mRl_name = Utils.findRequiredView(source, R.id.personal_info_name_rl, "field 'mRl_name'");
    target.mRl_phone = Utils.findRequiredView(source, R.id.personal_info_phone_rl, "field 'mRl_phone'");
    target.mRl_license = Utils.findRequiredView(source, R.id.personal_info_license_info_rl, "field 'mRl_license'");
    target.mRl_licenseDate = Utils.findRequiredView(source, R.id.personal_info_license_date_rl, "field 'mRl_licenseDate'");
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.personal_info_name_tv, "field 'mTv_name'", TextView.class);
    target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.personal_info_phone_tv, "field 'mTv_phone'", TextView.class);
    target.mTv_registerTime = Utils.findRequiredViewAsType(source, R.id.personal_info_register_time_tv, "field 'mTv_registerTime'", TextView.class);
    target.mTv_licenseDate = Utils.findRequiredViewAsType(source, R.id.personal_info_license_date_tv, "field 'mTv_licenseDate'", TextView.class);
    target.mTv_entName = Utils.findRequiredViewAsType(source, R.id.personal_info_ent_name_tv, "field 'mTv_entName'", TextView.class);
    target.mTv_departmentName = Utils.findRequiredViewAsType(source, R.id.personal_info_department_name_tv, "field 'mTv_departmentName'", TextView.class);
    target.mTv_shortPhone = Utils.findRequiredViewAsType(source, R.id.personal_short_phone_tv, "field 'mTv_shortPhone'", TextView.class);
    // This uses the same user_head_iv id and field name as PersonalInfoFragment2, but in a
    // different layout and target.
    target.mLav_Avatar = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mLav_Avatar'", LoadingAvatarView.class);
    target.mRl_shortPhone = Utils.findRequiredView(source, R.id.personal_short_phone_rl, "field 'mRl_shortPhone'");
    target.mLl_modifyLicense = Utils.findRequiredView(source, R.id.modify_license_info_rl, "field 'mLl_modifyLicense'");
    // The loading avatar image, cover and progress bar are separate bound views from mLav_Avatar.
    // The layout must provide them alongside it.
    target.loadingAvatarIv = Utils.findRequiredViewAsType(source, R.id.loading_avatar_iv, "field 'loadingAvatarIv'", ImageView.class);
    target.loadingCoverView = Utils.findRequiredView(source, R.id.loading_cover_view, "field 'loadingCoverView'");
    target.loadingAvatarProgress = Utils.findRequiredViewAsType(source, R.id.loading_avatar_progress, "field 'loadingAvatarProgress'", ProgressBar.class);
    target.personalInfoHeadArrow = Utils.findRequiredViewAsType(source, R.id.personal_info_head_arrow, "field 'personalInfoHeadArrow'", ImageView.class);
    target.personalInfoNameArrow = Utils.findRequiredViewAsType(source, R.id.personal_info_name_arrow, "field 'personalInfoNameArrow'", ImageView.class);
    target.personalInfoPhoneArrow = Utils.findRequiredViewAsType(source, R.id.personal_info_phone_arrow, "field 'personalInfoPhoneArrow'", ImageView.class);
    target.personalShortPhoneArrow = Utils.findRequiredViewAsType(source, R.id.personal_short_phone_arrow, "field 'personalShortPhoneArrow'", ImageView.class);
    target.personalInfoRegisterTimeRl = Utils.findRequiredViewAsType(source, R.id.personal_info_register_time_rl, "field 'personalInfoRegisterTimeRl'", RelativeLayout.class);
    target.personalInfoCardTv = Utils.findRequiredViewAsType(source, R.id.personal_info_card_tv, "field 'personalInfoCardTv'", TextView.class);
    target.personalInfoCard = Utils.findRequiredViewAsType(source, R.id.personal_info_card, "field 'personalInfoCard'", RelativeLayout.class);
    // Despite the Tv suffix, this field is bound as a PhotoView. Its declared type in the fragment
    // must be compatible with PhotoView, or the bind fails at runtime.
    target.personalInfoLicenseInfoTv = Utils.findRequiredViewAsType(source, R.id.personal_info_license_info_tv, "field 'personalInfoLicenseInfoTv'", PhotoView.class);
    target.personalInfoLicenseInfoArrow = Utils.findRequiredViewAsType(source, R.id.personal_info_license_info_arrow, "field 'personalInfoLicenseInfoArrow'", ImageView.class);
    target.personalInfoEntNameRl = Utils.findRequiredViewAsType(source, R.id.personal_info_ent_name_rl, "field 'personalInfoEntNameRl'", RelativeLayout.class);
    target.personalInfoDepartmentNameRl = Utils.findRequiredViewAsType(source, R.id.personal_info_department_name_rl, "field 'personalInfoDepartmentNameRl'", RelativeLayout.class);
    target.mLicensePicTip_tv = Utils.findRequiredViewAsType(source, R.id.personal_info_license_info_tip_tv, "field 'mLicensePicTip_tv'", TextView.class);
    target.mLicensePic_ll = Utils.findRequiredViewAsType(source, R.id.personal_info_license_info_ll, "field 'mLicensePic_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // Unbinding twice throws IllegalStateException. The owner must call unbind once, after the
    // view is done being used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the fragment holds no references to the destroyed view tree; any
    // access after unbind needs a null check.
    target.mRl_head = null;
    target.mRl_name = null;
    target.mRl_phone = null;
    target.mRl_license = null;
    target.mRl_licenseDate = null;
    target.mTv_name = null;
    target.mTv_phone = null;
    target.mTv_registerTime = null;
    target.mTv_licenseDate = null;
    target.mTv_entName = null;
    target.mTv_departmentName = null;
    target.mTv_shortPhone = null;
    target.mLav_Avatar = null;
    target.mRl_shortPhone = null;
    target.mLl_modifyLicense = null;
    target.loadingAvatarIv = null;
    target.loadingCoverView = null;
    target.loadingAvatarProgress = null;
    target.personalInfoHeadArrow = null;
    target.personalInfoNameArrow = null;
    target.personalInfoPhoneArrow = null;
    target.personalShortPhoneArrow = null;
    target.personalInfoRegisterTimeRl = null;
    target.personalInfoCardTv = null;
    target.personalInfoCard = null;
    target.personalInfoLicenseInfoTv = null;
    target.personalInfoLicenseInfoArrow = null;
    target.personalInfoEntNameRl = null;
    target.personalInfoDepartmentNameRl = null;
    target.mLicensePicTip_tv = null;
    target.mLicensePic_ll = null;
  }
}
