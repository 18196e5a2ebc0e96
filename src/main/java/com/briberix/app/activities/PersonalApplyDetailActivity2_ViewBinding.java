/*
 * Binds the views of a PersonalApplyDetailActivity2 window to that activity's fields and clears
 * them again on unbind. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor looks up each view by resource id and checks its type, so any missing
 * or mistyped view fails binding at once. unbind nulls every field and can run only once per
 * binding.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalApplyDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  private PersonalApplyDetailActivity2 target;

  @UiThread
  public PersonalApplyDetailActivity2_ViewBinding(PersonalApplyDetailActivity2 target) {
    // The decor view is the whole window, so the layout must already be set; otherwise the lookups
    // below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalApplyDetailActivity2_ViewBinding(PersonalApplyDetailActivity2 target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has a
    // different class, so one missing view stops the whole binding.
    target.applyCarDateTv = Utils.findRequiredViewAsType(source, R.id.apply_car_date_tv, "field 'applyCarDateTv'", TextView.class);
    target.applyCarDateRl = Utils.findRequiredViewAsType(source, R.id.apply_car_date_rl, "field 'applyCarDateRl'", RelativeLayout.class);
    target.applyCarTypeTv = Utils.findRequiredViewAsType(source, R.id.apply_car_type_tv, "field 'applyCarTypeTv'", TextView.class);
    target.applyCarReasonEt = Utils.findRequiredViewAsType(source, R.id.apply_car_reason_et, "field 'applyCarReasonEt'", EditText.class);
    target.applyCarReasonNumberTv = Utils.findRequiredViewAsType(source, R.id.apply_car_reason_number_tv, "field 'applyCarReasonNumberTv'", TextView.class);
    target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    target.carTime = Utils.findRequiredViewAsType(source, R.id.car_time, "field 'carTime'", ImageView.class);
    target.estimateFee = Utils.findRequiredViewAsType(source, R.id.estimate_fee, "field 'estimateFee'", TextView.class);
    target.estimateDistance = Utils.findRequiredViewAsType(source, R.id.estimate_distance, "field 'estimateDistance'", TextView.class);
    target.estimateLayout = Utils.findRequiredViewAsType(source, R.id.estimate_layout, "field 'estimateLayout'", LinearLayout.class);
    target.llTrip = Utils.findRequiredViewAsType(source, R.id.ll_trip, "field 'llTrip'", LinearLayout.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets this.target be nulled before the fields are cleared, so any
    // later call hits the guard below.
    PersonalApplyDetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so it no longer holds the
    // view hierarchy after unbind.
    target.applyCarDateTv = null;
    target.applyCarDateRl = null;
    target.applyCarTypeTv = null;
    target.applyCarReasonEt = null;
    target.applyCarReasonNumberTv = null;
    target.btSure = null;
    target.back = null;
    target.title = null;
    target.start = null;
    target.end = null;
    target.carTime = null;
    target.estimateFee = null;
    target.estimateDistance = null;
    target.estimateLayout = null;
    target.llTrip = null;
    target.llStart = null;
    target.llEnd = null;
  }
}
