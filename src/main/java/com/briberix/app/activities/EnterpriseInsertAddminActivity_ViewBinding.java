/*
 * Binds the avatar, its tip text, the name, phone and password inputs, a recycler and the confirm
 * button of EnterpriseInsertAddminActivity by resource id. unbind nulls them and may run only
 * once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import de.hdodenhof.circleimageview.CircleImageView;

import com.briberix.app.R;

public class EnterpriseInsertAddminActivity_ViewBinding implements Unbinder {
  private EnterpriseInsertAddminActivity target;

  @UiThread
  public EnterpriseInsertAddminActivity_ViewBinding(EnterpriseInsertAddminActivity target) {
    // Looks the ids up in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseInsertAddminActivity_ViewBinding(EnterpriseInsertAddminActivity target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView in the layout, or the lookup throws an exception naming
    // this field.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    // Field names and ids differ here: this field reads profile_image_tip_tv, and carUsernameEt
    // reads car_username_et.
    target.mTv_uploadImageTip = Utils.findRequiredViewAsType(source, R.id.profile_image_tip_tv, "field 'mTv_uploadImageTip'", TextView.class);
    target.carUsernameEt = Utils.findRequiredViewAsType(source, R.id.car_username_et, "field 'carUsernameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseInsertAddminActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.mTv_uploadImageTip = null;
    target.carUsernameEt = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.viewRecycler = null;
    target.btnOk = null;
  }
}
