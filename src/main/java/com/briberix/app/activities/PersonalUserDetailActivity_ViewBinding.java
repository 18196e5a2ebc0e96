/*
 * Binds the twelve views of PersonalUserDetailActivity. These include the round profile image,
 * name, department, phone and short-number rows, creation time, the car list container and the
 * licence row. The constructor looks up each view by id under one root and stores it in the
 * activity. unbind nulls every one of them and releases the activity. The constructors belong on
 * the main thread after the content view is set, and unbind may be called once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import de.hdodenhof.circleimageview.CircleImageView;

import com.briberix.app.R;

public class PersonalUserDetailActivity_ViewBinding implements Unbinder {
  private PersonalUserDetailActivity target;

  @UiThread
  public PersonalUserDetailActivity_ViewBinding(PersonalUserDetailActivity target) {
    // Uses the window's decor view, so this overload cannot bind a detached or not-yet-inflated
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserDetailActivity_ViewBinding(PersonalUserDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The profile view must be a CircleImageView from the de.hdodenhof circleimageview library; a
    // plain ImageView under this id makes the typed lookup throw.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDepartmentname = Utils.findRequiredViewAsType(source, R.id.tv_departmentname, "field 'tvDepartmentname'", TextView.class);
    // This is the only lookup here with no type. The view is still required, but its class is not
    // checked, so any view under rl_phone binds and the field holds it as a plain View.
    target.mPhone_rl = Utils.findRequiredView(source, R.id.rl_phone, "field 'mPhone_rl'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The short-phone row is checked as RelativeLayout. If the layout changes this row to another
    // container, binding throws, unless the new container extends RelativeLayout.
    target.rlShortPhone = Utils.findRequiredViewAsType(source, R.id.rl_short_phone, "field 'rlShortPhone'", RelativeLayout.class);
    target.tvShortPhone = Utils.findRequiredViewAsType(source, R.id.tv_short_phone, "field 'tvShortPhone'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    // The container for the user's cars must be a LinearLayout or a subclass of it.
    target.llytUserCars = Utils.findRequiredViewAsType(source, R.id.llyt_user_cars, "field 'llytUserCars'", LinearLayout.class);
    target.rlViewDriveLicense = Utils.findRequiredViewAsType(source, R.id.rl_view_drive_license, "field 'rlViewDriveLicense'", RelativeLayout.class);
    target.mIv_shortPhoneArrow = Utils.findRequiredViewAsType(source, R.id.iv_short_phone_arrow, "field 'mIv_shortPhoneArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUserDetailActivity target = this.target;
    // This guards the single unbind. A second call throws, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.profileImage = null;
    target.tvUserName = null;
    target.tvDepartmentname = null;
    target.mPhone_rl = null;
    target.tvPhone = null;
    target.rlShortPhone = null;
    target.tvShortPhone = null;
    target.tvCreateTime = null;
    target.llytUserCars = null;
    target.rlViewDriveLicense = null;
    target.mIv_shortPhoneArrow = null;
  }
}
