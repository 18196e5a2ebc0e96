/*
 * Looks up seventeen views of the PersonalApplyCarActivity2 screen by resource id, stores each one
 * in a field of the activity, and later clears those fields again. The two-argument constructor
 * does all the lookups, and the one-argument form simply searches the activity's whole window.
 * Every lookup is required, so construction must come after the activity's layout has been set.
 * unbind may be called only once per instance, and afterwards every bound view field of the
 * activity is null.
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

public class PersonalApplyCarActivity2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * call is detected.
   */
  private PersonalApplyCarActivity2 target;

  @UiThread
  public PersonalApplyCarActivity2_ViewBinding(PersonalApplyCarActivity2 target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found, provided the content layout was set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalApplyCarActivity2_ViewBinding(PersonalApplyCarActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the tree or the view is not of the given class,
    // and the quoted text names the field in that error. The submit control is bound as an
    // ImageView here, so the layout must supply an ImageView or a subclass for that id.
    target.applyCarDateTv = Utils.findRequiredViewAsType(source, R.id.apply_car_date_tv, "field 'applyCarDateTv'", TextView.class);
    target.applyCarDateRl = Utils.findRequiredViewAsType(source, R.id.apply_car_date_rl, "field 'applyCarDateRl'", RelativeLayout.class);
    target.applyCarTypeTv = Utils.findRequiredViewAsType(source, R.id.apply_car_type_tv, "field 'applyCarTypeTv'", TextView.class);
    target.applyCarReasonEt = Utils.findRequiredViewAsType(source, R.id.apply_car_reason_et, "field 'applyCarReasonEt'", EditText.class);
    target.applyCarReasonNumberTv = Utils.findRequiredViewAsType(source, R.id.apply_car_reason_number_tv, "field 'applyCarReasonNumberTv'", TextView.class);
    target.applyCarSubmitBtn = Utils.findRequiredViewAsType(source, R.id.apply_car_submit_btn, "field 'applyCarSubmitBtn'", ImageView.class);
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
    PersonalApplyCarActivity2 target = this.target;
    // A second call finds target already null and throws, so the owner must unbind exactly once
    // and must not touch these fields afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyCarDateTv = null;
    target.applyCarDateRl = null;
    target.applyCarTypeTv = null;
    target.applyCarReasonEt = null;
    target.applyCarReasonNumberTv = null;
    target.applyCarSubmitBtn = null;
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
