/*
 * Binds the thirteen views of a PersonalAddCarActivity2's layout to its fields and nulls the same
 * thirteen in unbind. The constructor looks each id up under the source view and casts it to the
 * declared class, throwing on a missing id or a wrong class. unbind clears target first, so a
 * second call throws. Adding a view means adding a line to both methods.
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

public class PersonalAddCarActivity2_ViewBinding implements Unbinder {
  private PersonalAddCarActivity2 target;

  @UiThread
  public PersonalAddCarActivity2_ViewBinding(PersonalAddCarActivity2 target) {
    // The window's decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAddCarActivity2_ViewBinding(PersonalAddCarActivity2 target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.rlytVehicleCapacity = Utils.findRequiredViewAsType(source, R.id.rlyt_vehicle_capacity, "field 'rlytVehicleCapacity'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.proviceTv = Utils.findRequiredViewAsType(source, R.id.provice_tv, "field 'proviceTv'", TextView.class);
    // The field carCarNumberEt is filled from id car_number_et; the names do not match, so trace
    // this view by its id.
    target.carCarNumberEt = Utils.findRequiredViewAsType(source, R.id.car_number_et, "field 'carCarNumberEt'", EditText.class);
    target.tvVehicleCapacity = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_capacity, "field 'tvVehicleCapacity'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    // viewKeyboard must be an XKeyboardView or a subclass in the layout, or the lookup throws.
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // proviceLl is a LinearLayout while proviceTv above is a TextView; each cast is checked
    // separately.
    target.proviceLl = Utils.findRequiredViewAsType(source, R.id.provice_ll, "field 'proviceLl'", LinearLayout.class);
    target.rlCarImg = Utils.findRequiredViewAsType(source, R.id.rl_car_img, "field 'rlCarImg'", RelativeLayout.class);
    target.tvCarImg = Utils.findRequiredViewAsType(source, R.id.tv_car_img, "field 'tvCarImg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAddCarActivity2 target = this.target;
    // Fails on a repeated unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etUserName = null;
    target.rlytVehicleCapacity = null;
    target.save = null;
    target.proviceTv = null;
    target.carCarNumberEt = null;
    target.tvVehicleCapacity = null;
    target.btSubmit = null;
    target.viewKeyboard = null;
    target.title = null;
    target.proviceLl = null;
    target.rlCarImg = null;
    target.tvCarImg = null;
  }
}
