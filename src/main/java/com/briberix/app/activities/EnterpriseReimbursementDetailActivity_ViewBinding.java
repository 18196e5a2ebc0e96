/*
 * Connects the reimbursement detail screen's view fields to the views in its layout, and
 * disconnects them again. Construction looks up each view by its id under a root view, casts it to
 * the field's type and stores it on the target activity. unbind reverses this by clearing each of
 * those fields and then the stored target. One instance serves one activity: it must be built
 * after the layout is set, because the lookups run in the constructor, and unbind may be called
 * only once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;
import com.briberix.app.views.activityanimation.PhotoView;

public class EnterpriseReimbursementDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and nulled by unbind, which
   * is how a second unbind is detected.
   */
  private EnterpriseReimbursementDetailActivity target;

  @UiThread
  public EnterpriseReimbursementDetailActivity_ViewBinding(EnterpriseReimbursementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseReimbursementDetailActivity_ViewBinding(EnterpriseReimbursementDetailActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when the id is not found under
    // source or when the view is not of the given class. The quoted field name appears in that
    // message.
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.mTv_reason = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'mTv_reason'", TextView.class);
    target.tvGotTag = Utils.findRequiredViewAsType(source, R.id.tv_got_tag, "field 'tvGotTag'", TextView.class);
    target.tvGotoAccInfo = Utils.findRequiredViewAsType(source, R.id.tv_goto_acc_info, "field 'tvGotoAccInfo'", TextView.class);
    target.tvGotoRefInfo = Utils.findRequiredViewAsType(source, R.id.tv_goto_ref_info, "field 'tvGotoRefInfo'", TextView.class);
    target.mTv_gotoStartTime = Utils.findRequiredViewAsType(source, R.id.tv_goto_start_time, "field 'mTv_gotoStartTime'", TextView.class);
    target.mTv_gotoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_goto_end_time, "field 'mTv_gotoEndTime'", TextView.class);
    target.tvGotoAmonut = Utils.findRequiredViewAsType(source, R.id.tv_goto_amonut, "field 'tvGotoAmonut'", TextView.class);
    target.tvGotoOther = Utils.findRequiredViewAsType(source, R.id.tv_goto_other, "field 'tvGotoOther'", TextView.class);
    target.tvGotoOtherHint = Utils.findRequiredViewAsType(source, R.id.tv_goto_other_hint, "field 'tvGotoOtherHint'", TextView.class);
    // findRequiredView only checks that the view exists and does no cast, so this row can be any
    // View type in the layout. The return-reason row below is bound the same way.
    target.mLl_gotoReason = Utils.findRequiredView(source, R.id.goto_reason_ll, "field 'mLl_gotoReason'");
    target.mTv_gotoReason = Utils.findRequiredViewAsType(source, R.id.tv_goto_reason_text, "field 'mTv_gotoReason'", TextView.class);
    target.mTv_gotoTip = Utils.findRequiredViewAsType(source, R.id.tv_goto_tip, "field 'mTv_gotoTip'", TextView.class);
    target.mTv_returnTip = Utils.findRequiredViewAsType(source, R.id.tv_return_tip, "field 'mTv_returnTip'", TextView.class);
    // Both picture views use the app's PhotoView, so the layout must have that class at these ids
    // or the type check fails.
    target.ivGotoImg = Utils.findRequiredViewAsType(source, R.id.iv_goto_img, "field 'ivGotoImg'", PhotoView.class);
    target.rlytGotoImg = Utils.findRequiredViewAsType(source, R.id.rlyt_goto_img, "field 'rlytGotoImg'", RelativeLayout.class);
    target.itemCarNumberTv = Utils.findRequiredViewAsType(source, R.id.item_car_number_tv, "field 'itemCarNumberTv'", TextView.class);
    target.itemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.itemFromTv = Utils.findRequiredViewAsType(source, R.id.item_from_tv, "field 'itemFromTv'", TextView.class);
    target.itemToTv = Utils.findRequiredViewAsType(source, R.id.item_to_tv, "field 'itemToTv'", TextView.class);
    // The only field here typed as LinearLayout, so the view at this id must be one.
    target.llytReturnLayout = Utils.findRequiredViewAsType(source, R.id.llyt_return_layout, "field 'llytReturnLayout'", LinearLayout.class);
    target.mTv_returnStartTime = Utils.findRequiredViewAsType(source, R.id.tv_return_start_time, "field 'mTv_returnStartTime'", TextView.class);
    target.mTv_returnEndTime = Utils.findRequiredViewAsType(source, R.id.tv_return_end_time, "field 'mTv_returnEndTime'", TextView.class);
    target.tvReturnAmonut = Utils.findRequiredViewAsType(source, R.id.tv_return_amonut, "field 'tvReturnAmonut'", TextView.class);
    target.tvReturnOther = Utils.findRequiredViewAsType(source, R.id.tv_return_other, "field 'tvReturnOther'", TextView.class);
    target.tvReturnOtherHint = Utils.findRequiredViewAsType(source, R.id.tv_return_other_hint, "field 'tvReturnOtherHint'", TextView.class);
    target.mLl_returnReason = Utils.findRequiredView(source, R.id.return_reason_ll, "field 'mLl_returnReason'");
    target.mTv_returnReason = Utils.findRequiredViewAsType(source, R.id.tv_return_reason_text, "field 'mTv_returnReason'", TextView.class);
    target.ivReturnImg = Utils.findRequiredViewAsType(source, R.id.iv_return_img, "field 'ivReturnImg'", PhotoView.class);
    target.rlytReturnImg = Utils.findRequiredViewAsType(source, R.id.rlyt_return_img, "field 'rlytReturnImg'", RelativeLayout.class);
    target.tvReturnAccInfo = Utils.findRequiredViewAsType(source, R.id.tv_return_acc_info, "field 'tvReturnAccInfo'", TextView.class);
    target.tvReturnRefInfo = Utils.findRequiredViewAsType(source, R.id.tv_return_ref_info, "field 'tvReturnRefInfo'", TextView.class);
    target.rlytViewTrave = Utils.findRequiredViewAsType(source, R.id.rlyt_view_trave, "field 'rlytViewTrave'", RelativeLayout.class);
    target.mTv_fieldServiceSummary = Utils.findRequiredViewAsType(source, R.id.field_service_summary_tv, "field 'mTv_fieldServiceSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseReimbursementDetailActivity target = this.target;
    // The target is copied into a local and the field is cleared first, so a second call finds
    // null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled in the same order, which drops the activity's
    // references to its views.
    target.viewRecycler = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.mTv_reason = null;
    target.tvGotTag = null;
    target.tvGotoAccInfo = null;
    target.tvGotoRefInfo = null;
    target.mTv_gotoStartTime = null;
    target.mTv_gotoEndTime = null;
    target.tvGotoAmonut = null;
    target.tvGotoOther = null;
    target.tvGotoOtherHint = null;
    target.mLl_gotoReason = null;
    target.mTv_gotoReason = null;
    target.mTv_gotoTip = null;
    target.mTv_returnTip = null;
    target.ivGotoImg = null;
    target.rlytGotoImg = null;
    target.itemCarNumberTv = null;
    target.itemTimeTv = null;
    target.itemStateTv = null;
    target.itemFromTv = null;
    target.itemToTv = null;
    target.llytReturnLayout = null;
    target.mTv_returnStartTime = null;
    target.mTv_returnEndTime = null;
    target.tvReturnAmonut = null;
    target.tvReturnOther = null;
    target.tvReturnOtherHint = null;
    target.mLl_returnReason = null;
    target.mTv_returnReason = null;
    target.ivReturnImg = null;
    target.rlytReturnImg = null;
    target.tvReturnAccInfo = null;
    target.tvReturnRefInfo = null;
    target.rlytViewTrave = null;
    target.mTv_fieldServiceSummary = null;
  }
}
