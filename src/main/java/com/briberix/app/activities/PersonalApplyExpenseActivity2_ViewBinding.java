/*
 * Connects the views of a PersonalApplyExpenseActivity2 screen to that activity's fields and later
 * disconnects them. The constructor looks up each view by its resource id within a root view,
 * checks its type and assigns it straight to the activity's field. unbind() reverses this by
 * nulling the same 32 fields and dropping its own reference to the activity. A second call to
 * unbind() throws, so the two steps can run only once per instance.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalApplyExpenseActivity2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this instance fills; it stays set from construction until unbind()
   * clears it, and a null value marks the bindings as already cleared.
   */
  private PersonalApplyExpenseActivity2 target;

  /**
   * Searches from the window's decor view, so the whole window hierarchy is covered. It must run
   * after the activity's content view is set, or the lookups below find nothing and throw.
   */
  @UiThread
  public PersonalApplyExpenseActivity2_ViewBinding(PersonalApplyExpenseActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Every lookup is required, so a single missing id or a view
   * of the wrong widget class fails the whole constructor with an exception.
   */
  @UiThread
  public PersonalApplyExpenseActivity2_ViewBinding(PersonalApplyExpenseActivity2 target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error that Butter Knife raises when R.id.back is
    // absent or is not an ImageView.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    target.rlTrip = Utils.findRequiredViewAsType(source, R.id.rl_trip, "field 'rlTrip'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.feeArrow = Utils.findRequiredViewAsType(source, R.id.fee_arrow, "field 'feeArrow'", ImageView.class);
    target.llFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    target.tvExpectDistance = Utils.findRequiredViewAsType(source, R.id.tv_expect_distance, "field 'tvExpectDistance'", TextView.class);
    target.tvExpectFee = Utils.findRequiredViewAsType(source, R.id.tv_expect_fee, "field 'tvExpectFee'", TextView.class);
    target.tvTripTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_time, "field 'tvTripTime'", TextView.class);
    target.tvExpectDes1 = Utils.findRequiredViewAsType(source, R.id.tv_expect_des1, "field 'tvExpectDes1'", TextView.class);
    target.tvExpectDes2 = Utils.findRequiredViewAsType(source, R.id.tv_expect_des2, "field 'tvExpectDes2'", TextView.class);
    target.tvActualDes1 = Utils.findRequiredViewAsType(source, R.id.tv_actual_des1, "field 'tvActualDes1'", TextView.class);
    target.tvActualDes2 = Utils.findRequiredViewAsType(source, R.id.tv_actual_des2, "field 'tvActualDes2'", TextView.class);
    target.tvActualDistance = Utils.findRequiredViewAsType(source, R.id.tv_actual_distance, "field 'tvActualDistance'", TextView.class);
    target.tvActualFee = Utils.findRequiredViewAsType(source, R.id.tv_actual_fee, "field 'tvActualFee'", TextView.class);
    // The two radio buttons and their RadioGroup are bound as separate fields. The code here only
    // looks them up and links none of them to another.
    target.rvActual = Utils.findRequiredViewAsType(source, R.id.rv_actual, "field 'rvActual'", RadioButton.class);
    target.rvExpect = Utils.findRequiredViewAsType(source, R.id.rv_expect, "field 'rvExpect'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rlChoose = Utils.findRequiredViewAsType(source, R.id.rl_choose, "field 'rlChoose'", RelativeLayout.class);
    target.tvOhterfee = Utils.findRequiredViewAsType(source, R.id.tv_ohterfee, "field 'tvOhterfee'", TextView.class);
    target.llOhterfee = Utils.findRequiredViewAsType(source, R.id.ll_ohterfee, "field 'llOhterfee'", LinearLayout.class);
    target.etReport = Utils.findRequiredViewAsType(source, R.id.et_report, "field 'etReport'", EditText.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
    target.tvReasonNumber = Utils.findRequiredViewAsType(source, R.id.tv_reason_number, "field 'tvReasonNumber'", TextView.class);
    // Binding ends here, after all 32 assignments. Each field assigned in this constructor is
    // cleared again in unbind().
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalApplyExpenseActivity2 target = this.target;
    // The local copy is tested rather than the field, so a repeated call fails fast instead of
    // writing nulls into nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binder holds no link to the
    // activity afterwards.
    this.target = null;

    // Nulling each view field lets the views be released while the activity object itself may
    // still be reachable.
    target.back = null;
    target.tvTime = null;
    target.tvCarNo = null;
    target.start = null;
    target.llStart = null;
    target.end = null;
    target.llEnd = null;
    target.rlTrip = null;
    target.tvTotal = null;
    target.tvFee = null;
    target.feeArrow = null;
    target.llFee = null;
    target.tvExpectDistance = null;
    target.tvExpectFee = null;
    target.tvTripTime = null;
    target.tvExpectDes1 = null;
    target.tvExpectDes2 = null;
    target.tvActualDes1 = null;
    target.tvActualDes2 = null;
    target.tvActualDistance = null;
    target.tvActualFee = null;
    target.rvActual = null;
    target.rvExpect = null;
    target.rg = null;
    target.rlChoose = null;
    target.tvOhterfee = null;
    target.llOhterfee = null;
    target.etReport = null;
    target.tvReason = null;
    target.tvOver = null;
    target.tvReasonNumber = null;
    target.sure = null;
  }
}
