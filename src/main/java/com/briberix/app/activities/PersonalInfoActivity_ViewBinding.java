/*
 * Wires each annotated field of PersonalInfoActivity to its view and clears the fields again
 * later. The constructor looks up every ID in a source view, by default the window's decor view,
 * and stores the result straight into the activity's fields, so it must run after the activity's
 * content view is set; ButterKnife.bind(this) in onCreate reaches this class. unbind nulls every
 * field and drops the target, which makes the binding single-use.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.LoadingAvatarView;
import com.briberix.app.views.activityanimation.PhotoView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign of a second call.
   */
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the ID is absent, naming the field through the quoted text, so
    // a layout missing any of these views fails at bind time, not on first use.
    target.mRl_head = Utils.findRequiredView(source, R.id.personal_info_head_rl, "field 'mRl_head'");
    target.mRl_name = Utils.findRequiredView(source, R.id.personal_info_name_rl, "field 'mRl_name'");
    target.mRl_phone = Utils.findRequiredView(source, R.id.personal_info_phone_rl, "field 'mRl_phone'");
    target.mRl_license = Utils.findRequiredView(source, R.id.personal_info_license_info_rl, "field 'mRl_license'");
    target.mRl_licenseDate = Utils.findRequiredView(source, R.id.personal_info_license_date_rl, "field 'mRl_licenseDate'");
    // The typed variant also casts to the given class, so a view of another type under the same ID
    // fails here.
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.personal_info_name_tv, "field 'mTv_name'", TextView.class);
    target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.personal_info_phone_tv, "field 'mTv_phone'", TextView.class);
    target.mTv_registerTime = Utils.findRequiredViewAsType(source, R.id.personal_info_register_time_tv, "field 'mTv_registerTime'", TextView.class);
    target.mTv_licenseDate = Utils.findRequiredViewAsType(source, R.id.personal_info_license_date_tv, "field 'mTv_licenseDate'", TextView.class);
    target.mTv_entName = Utils.findRequiredViewAsType(source, R.id.personal_info_ent_name_tv, "field 'mTv_entName'", TextView.class);
    target.mTv_departmentName = Utils.findRequiredViewAsType(source, R.id.personal_info_department_name_tv, "field 'mTv_departmentName'", TextView.class);
    target.mTv_shortPhone = Utils.findRequiredViewAsType(source, R.id.personal_short_phone_tv, "field 'mTv_shortPhone'", TextView.class);
    // LoadingAvatarView and PhotoView are this app's own view classes, so the layout must declare
    // these IDs with those exact types.
    target.mLav_Avatar = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mLav_Avatar'", LoadingAvatarView.class);
    target.mRl_shortPhone = Utils.findRequiredView(source, R.id.personal_short_phone_rl, "field 'mRl_shortPhone'");
    target.mLl_modifyLicense = Utils.findRequiredView(source, R.id.modify_license_info_rl, "field 'mLl_modifyLicense'");
    // The order of lookups does not matter, since each assignment stands alone.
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
    target.personalInfoLicenseInfoTv = Utils.findRequiredViewAsType(source, R.id.personal_info_license_info_tv, "field 'personalInfoLicenseInfoTv'", PhotoView.class);
    target.personalInfoLicenseInfoArrow = Utils.findRequiredViewAsType(source, R.id.personal_info_license_info_arrow, "field 'personalInfoLicenseInfoArrow'", ImageView.class);
    target.personalInfoEntNameRl = Utils.findRequiredViewAsType(source, R.id.personal_info_ent_name_rl, "field 'personalInfoEntNameRl'", RelativeLayout.class);
    target.personalInfoDepartmentNameRl = Utils.findRequiredViewAsType(source, R.id.personal_info_department_name_rl, "field 'personalInfoDepartmentNameRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first so the field can be cleared before the views are
    // released.
    PersonalInfoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added to one list has to be
    // added to the other.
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
  }
}
