/*
 * Binds the views of a PersonalCarDetailActivity's layout to its fields in the constructor and
 * nulls them in unbind. target keeps the activity only between the two calls, and unbind throws if
 * it finds target already null.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalCarDetailActivity_ViewBinding implements Unbinder {
  private PersonalCarDetailActivity target;

  @UiThread
  public PersonalCarDetailActivity_ViewBinding(PersonalCarDetailActivity target) {
    // Searches from the window's decor view, which holds the content after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCarDetailActivity_ViewBinding(PersonalCarDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDisplacement = Utils.findRequiredViewAsType(source, R.id.tv_displacement, "field 'tvDisplacement'", TextView.class);
    target.rlCarImg = Utils.findRequiredViewAsType(source, R.id.rl_car_img, "field 'rlCarImg'", RelativeLayout.class);
    target.tvCarImg = Utils.findRequiredViewAsType(source, R.id.tv_car_img, "field 'tvCarImg'", TextView.class);
    // btnDelete must be a Button and edit a TextView; each lookup checks its class and throws with
    // the field name on a mismatch.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCarDetailActivity target = this.target;
    // The check comes before any field is touched, so a repeated unbind changes nothing and only
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.edit = null;
    target.tvCarNo = null;
    target.tvUserName = null;
    target.tvDisplacement = null;
    target.rlCarImg = null;
    target.tvCarImg = null;
    target.btnDelete = null;
  }
}
