/*
 * Connects PersonalApplyExpenseDetailActivity's annotated view fields to the views in its layout
 * and later disconnects them. The constructor looks up each id under a root view and writes the
 * result into the matching field of the activity. unbind sets every one of those fields to null
 * and drops the reference to the activity. Binding must come after setContentView, because the
 * lookups search the hierarchy that is already inflated, and unbind may run only once for each
 * binding.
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

import com.briberix.app.R;

public class PersonalApplyExpenseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
   */
  private PersonalApplyExpenseDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content can be
   * found.
   */
  @UiThread
  public PersonalApplyExpenseDetailActivity_ViewBinding(
      PersonalApplyExpenseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs the lookups against source. Each field is written directly, so the activity's bound
   * fields must be visible within this package and cannot be private.
   */
  @UiThread
  public PersonalApplyExpenseDetailActivity_ViewBinding(PersonalApplyExpenseDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    // Each lookup is independent, so the order of these lines does not change the result.
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    target.rlTrip = Utils.findRequiredViewAsType(source, R.id.rl_trip, "field 'rlTrip'", RelativeLayout.class);
    target.tvTripTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_time, "field 'tvTripTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.feeArrow = Utils.findRequiredViewAsType(source, R.id.fee_arrow, "field 'feeArrow'", ImageView.class);
    target.llFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'llFee'", LinearLayout.class);
    target.tvExpectDes1 = Utils.findRequiredViewAsType(source, R.id.tv_expect_des1, "field 'tvExpectDes1'", TextView.class);
    target.tvExpectDistance = Utils.findRequiredViewAsType(source, R.id.tv_expect_distance, "field 'tvExpectDistance'", TextView.class);
    target.tvExpectDes2 = Utils.findRequiredViewAsType(source, R.id.tv_expect_des2, "field 'tvExpectDes2'", TextView.class);
    target.tvExpectFee = Utils.findRequiredViewAsType(source, R.id.tv_expect_fee, "field 'tvExpectFee'", TextView.class);
    target.tvActualDes1 = Utils.findRequiredViewAsType(source, R.id.tv_actual_des1, "field 'tvActualDes1'", TextView.class);
    target.tvActualDistance = Utils.findRequiredViewAsType(source, R.id.tv_actual_distance, "field 'tvActualDistance'", TextView.class);
    target.tvActualDes2 = Utils.findRequiredViewAsType(source, R.id.tv_actual_des2, "field 'tvActualDes2'", TextView.class);
    target.tvActualFee = Utils.findRequiredViewAsType(source, R.id.tv_actual_fee, "field 'tvActualFee'", TextView.class);
    target.rlChoose = Utils.findRequiredViewAsType(source, R.id.rl_choose, "field 'rlChoose'", RelativeLayout.class);
    // Here the id name and the field name differ, so a search for one will not find the other.
    target.tvTotalOther = Utils.findRequiredViewAsType(source, R.id.tv_total_ohterfee, "field 'tvTotalOther'", TextView.class);
    target.otherArrow = Utils.findRequiredViewAsType(source, R.id.other_arrow, "field 'otherArrow'", ImageView.class);
    target.llOhterfee = Utils.findRequiredViewAsType(source, R.id.ll_ohterfee, "field 'llOhterfee'", LinearLayout.class);
    target.tvOhterStop = Utils.findRequiredViewAsType(source, R.id.tv_ohter_stop, "field 'tvOhterStop'", TextView.class);
    target.tvOtherRoad = Utils.findRequiredViewAsType(source, R.id.tv_other_road, "field 'tvOtherRoad'", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.tv_other_fee, "field 'tvOtherFee'", TextView.class);
    target.rlOther = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    target.llRefuseReason = Utils.findRequiredViewAsType(source, R.id.ll_refuse_reason, "field 'llRefuseReason'", LinearLayout.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvCartime = Utils.findRequiredViewAsType(source, R.id.tv_cartime, "field 'tvCartime'", TextView.class);
    target.tvCartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tvCartype'", TextView.class);
    // Once this returns, every annotated field in the activity is non-null.
    target.llCarStatus = Utils.findRequiredViewAsType(source, R.id.ll_car_status, "field 'llCarStatus'", LinearLayout.class);
  }

  /**
   * Clears the bindings. CallSuper marks that any override must also call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before the field is cleared, so the writes below still reach the
    // activity.
    PersonalApplyExpenseDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as cleared before any field is touched.
    this.target = null;

    // Setting the fields to null stops the activity from holding the view tree through them. Any
    // later use of these fields inside the activity finds null.
    target.back = null;
    target.tvTime = null;
    target.tvCarNo = null;
    target.start = null;
    target.llStart = null;
    target.end = null;
    target.llEnd = null;
    target.rlTrip = null;
    target.tvTripTime = null;
    target.tvFee = null;
    target.feeArrow = null;
    target.llFee = null;
    target.tvExpectDes1 = null;
    target.tvExpectDistance = null;
    target.tvExpectDes2 = null;
    target.tvExpectFee = null;
    target.tvActualDes1 = null;
    target.tvActualDistance = null;
    target.tvActualDes2 = null;
    target.tvActualFee = null;
    target.rlChoose = null;
    target.tvTotalOther = null;
    target.otherArrow = null;
    target.llOhterfee = null;
    target.tvOhterStop = null;
    target.tvOtherRoad = null;
    target.tvOtherFee = null;
    target.rlOther = null;
    target.tvTotal = null;
    target.tvId = null;
    target.tvOver = null;
    target.tvReason = null;
    target.llReason = null;
    target.tvRefuseReason = null;
    target.llRefuseReason = null;
    target.tvReport = null;
    target.tvCartime = null;
    target.tvCartype = null;
    // The fields cleared here must match the fields bound in the constructor exactly.
    target.llCarStatus = null;
  }
}
