/*
 * Connects the activity's @BindView fields to the views in its layout. The constructors look up
 * each id under a root view, check its type and assign it straight into the activity's
 * package-visible fields; unbind later sets all of them back to null. ButterKnife.bind(activity)
 * builds one of these with the window's decor view as root, so it must run after setContentView.
 * The assignments here and the @BindView annotations in the activity must name the same ids and
 * types.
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

public class EnterpriseReimbursementDetailActivity2_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind; it is null afterwards, which is how a second unbind is
   * detected.
   */
  private EnterpriseReimbursementDetailActivity2 target;

  /**
   * Searches the whole window; getDecorView makes the window build its decor if there is none yet,
   * so calling this before the layout is set would find none of the ids.
   */
  @UiThread
  public EnterpriseReimbursementDetailActivity2_ViewBinding(
      EnterpriseReimbursementDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseReimbursementDetailActivity2_ViewBinding(
      EnterpriseReimbursementDetailActivity2 target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, when the id is missing
    // under source or the view is not of the given class, so any of these ids missing from the
    // layout fails the whole binding.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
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
    // The id spelling tv_total_ohter differs from the field name tvTotalOther; the description
    // follows the field, so renaming either the id or the field means changing this line too.
    target.tvTotalOther = Utils.findRequiredViewAsType(source, R.id.tv_total_ohter, "field 'tvTotalOther'", TextView.class);
    target.otherArrow = Utils.findRequiredViewAsType(source, R.id.other_arrow, "field 'otherArrow'", ImageView.class);
    // ll_ohterfee binds to llOhterfee, whose click toggles the other-fee breakdown in the
    // activity.
    target.llOhterfee = Utils.findRequiredViewAsType(source, R.id.ll_ohterfee, "field 'llOhterfee'", LinearLayout.class);
    target.tvOhterStop = Utils.findRequiredViewAsType(source, R.id.tv_ohter_stop, "field 'tvOhterStop'", TextView.class);
    target.tvOtherRoad = Utils.findRequiredViewAsType(source, R.id.tv_other_road, "field 'tvOtherRoad'", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.tv_other_fee, "field 'tvOtherFee'", TextView.class);
    target.rlOther = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
    // ll_car_status is only looked up here; its visibility is set from carstate once the detail
    // reply arrives.
    target.llCarStatus = Utils.findRequiredViewAsType(source, R.id.ll_car_status, "field 'llCarStatus'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // tv_over keeps the visibility the layout gives it until onCreate applies the "isOver" extra.
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
    target.tvCartime = Utils.findRequiredViewAsType(source, R.id.tv_cartime, "field 'tvCartime'", TextView.class);
    target.tvCartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tvCartype'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    target.llRefuseReason = Utils.findRequiredViewAsType(source, R.id.ll_refuse_reason, "field 'llRefuseReason'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseReimbursementDetailActivity2 target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference is what makes the binding single-use.
    this.target = null;

    // After this every bound field on the activity is null again, so click lambdas or reply
    // handlers that still touch them would throw NullPointerException.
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
    target.tvReason = null;
    target.llReason = null;
    target.tvReport = null;
    target.refuse = null;
    target.agree = null;
    target.llCarStatus = null;
    target.llBottom = null;
    target.tvOver = null;
    target.tvCartime = null;
    target.tvCartype = null;
    target.tvId = null;
    target.tvRefuseReason = null;
    // llRefuseReason is cleared last, in the same order as the constructor; both lists must stay
    // in step when a binding is added or removed.
    target.llRefuseReason = null;
  }
}
