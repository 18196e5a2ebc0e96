/*
 * Connects the fields of PersonalReimbursementDetailActivity to the views in its layout, and later
 * disconnects them. A constructor looks up each view by resource id under a root view and stores
 * it straight into the activity's field, so the activity must already have its content view set.
 * unbind reverses this by nulling every field the constructor filled. It may run only once per
 * binding; a second call throws. Adding a view field means adding both a lookup line in the
 * constructor and a matching null line in unbind.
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

/**
 * Implements ButterKnife's Unbinder, so the caller keeps this one object per bound activity and
 * calls unbind when the views should be released.
 */
public class PersonalReimbursementDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled, so that unbind can reach the same fields. It is
   * cleared on unbind, which is also how a repeated unbind is detected.
   */
  private PersonalReimbursementDetailActivity target;

  @UiThread
  public PersonalReimbursementDetailActivity_ViewBinding(PersonalReimbursementDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id below is searched across the
    // whole window, including the content view the activity set. Called before setContentView, the
    // required lookups would not find their views and would throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly, so the ids can be resolved under any view that contains the detail
   * layout.
   */
  @UiThread
  public PersonalReimbursementDetailActivity_ViewBinding(PersonalReimbursementDetailActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the id under source and casts the view to the given
    // class. If the id is absent or the view has another type, it throws, and the quoted field
    // text names the field in that error. A layout change that drops or retypes one of these views
    // therefore fails at bind time rather than later.
    target.itemCarNumberTv = Utils.findRequiredViewAsType(source, R.id.item_car_number_tv, "field 'itemCarNumberTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.rlytViewTrave = Utils.findRequiredViewAsType(source, R.id.rlyt_view_trave, "field 'rlytViewTrave'", RelativeLayout.class);
    target.itemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.itemFromTv = Utils.findRequiredViewAsType(source, R.id.item_from_tv, "field 'itemFromTv'", TextView.class);
    target.itemToTv = Utils.findRequiredViewAsType(source, R.id.item_to_tv, "field 'itemToTv'", TextView.class);
    target.tvGotTag = Utils.findRequiredViewAsType(source, R.id.tv_got_tag, "field 'tvGotTag'", TextView.class);
    target.tvGotoRefInfo = Utils.findRequiredViewAsType(source, R.id.tv_goto_ref_info, "field 'tvGotoRefInfo'", TextView.class);
    target.tvGotoAccInfo = Utils.findRequiredViewAsType(source, R.id.tv_goto_acc_info, "field 'tvGotoAccInfo'", TextView.class);
    target.tvGotoAmonut = Utils.findRequiredViewAsType(source, R.id.tv_goto_amonut, "field 'tvGotoAmonut'", TextView.class);
    target.tvGotoOther = Utils.findRequiredViewAsType(source, R.id.tv_goto_other, "field 'tvGotoOther'", TextView.class);
    target.tvGotoOtherHint = Utils.findRequiredViewAsType(source, R.id.tv_goto_other_hint, "field 'tvGotoOtherHint'", TextView.class);
    // Both image fields are bound as the app's PhotoView, so the layout must declare that class at
    // these ids; a plain ImageView there fails the type check.
    target.ivGotoImg = Utils.findRequiredViewAsType(source, R.id.iv_goto_img, "field 'ivGotoImg'", PhotoView.class);
    target.rlytGotoImg = Utils.findRequiredViewAsType(source, R.id.rlyt_goto_img, "field 'rlytGotoImg'", RelativeLayout.class);
    target.tvReturnRefInfo = Utils.findRequiredViewAsType(source, R.id.tv_return_ref_info, "field 'tvReturnRefInfo'", TextView.class);
    target.tvReturnAccInfo = Utils.findRequiredViewAsType(source, R.id.tv_return_acc_info, "field 'tvReturnAccInfo'", TextView.class);
    target.tvReturnAmonut = Utils.findRequiredViewAsType(source, R.id.tv_return_amonut, "field 'tvReturnAmonut'", TextView.class);
    target.tvReturnOther = Utils.findRequiredViewAsType(source, R.id.tv_return_other, "field 'tvReturnOther'", TextView.class);
    target.tvReturnOtherHint = Utils.findRequiredViewAsType(source, R.id.tv_return_other_hint, "field 'tvReturnOtherHint'", TextView.class);
    target.ivReturnImg = Utils.findRequiredViewAsType(source, R.id.iv_return_img, "field 'ivReturnImg'", PhotoView.class);
    target.rlytReturnImg = Utils.findRequiredViewAsType(source, R.id.rlyt_return_img, "field 'rlytReturnImg'", RelativeLayout.class);
    target.llytReturnLayout = Utils.findRequiredViewAsType(source, R.id.llyt_return_layout, "field 'llytReturnLayout'", LinearLayout.class);
    // The list is bound only as a RecyclerView; its adapter and layout manager are left to the
    // activity.
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.mTv_gotoTip = Utils.findRequiredViewAsType(source, R.id.tv_goto_tip, "field 'mTv_gotoTip'", TextView.class);
    target.mTv_returnTip = Utils.findRequiredViewAsType(source, R.id.tv_return_tip, "field 'mTv_returnTip'", TextView.class);
    target.mTv_gotoStartTime = Utils.findRequiredViewAsType(source, R.id.tv_goto_start_time, "field 'mTv_gotoStartTime'", TextView.class);
    target.mTv_gotoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_goto_end_time, "field 'mTv_gotoEndTime'", TextView.class);
    target.mTv_returnStartTime = Utils.findRequiredViewAsType(source, R.id.tv_return_start_time, "field 'mTv_returnStartTime'", TextView.class);
    target.mTv_returnEndTime = Utils.findRequiredViewAsType(source, R.id.tv_return_end_time, "field 'mTv_returnEndTime'", TextView.class);
    // findRequiredView checks only that the id exists and returns a plain View, so the two reason
    // containers may be any view type. The same holds for goto_reason_ll below.
    target.mLl_returnReason = Utils.findRequiredView(source, R.id.return_reason_ll, "field 'mLl_returnReason'");
    target.mTv_returnReason = Utils.findRequiredViewAsType(source, R.id.tv_return_reason_text, "field 'mTv_returnReason'", TextView.class);
    target.mLl_gotoReason = Utils.findRequiredView(source, R.id.goto_reason_ll, "field 'mLl_gotoReason'");
    target.mTv_gotoReason = Utils.findRequiredViewAsType(source, R.id.tv_goto_reason_text, "field 'mTv_gotoReason'", TextView.class);
    target.mModify_btn = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'mModify_btn'", Button.class);
    target.mTv_fieldServiceSummary = Utils.findRequiredViewAsType(source, R.id.field_service_summary_tv, "field 'mTv_fieldServiceSummary'", TextView.class);
    target.mTv_reason = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'mTv_reason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the field can be cleared first while the views stay
    // reachable for nulling.
    PersonalReimbursementDetailActivity target = this.target;
    // A null target means unbind already ran; a second call is treated as an error, not as a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the views be collected even while the activity object is still
    // held. After unbind, any use of these fields sees null.
    target.itemCarNumberTv = null;
    target.itemStateTv = null;
    target.rlytViewTrave = null;
    target.itemTimeTv = null;
    target.itemFromTv = null;
    target.itemToTv = null;
    target.tvGotTag = null;
    target.tvGotoRefInfo = null;
    target.tvGotoAccInfo = null;
    target.tvGotoAmonut = null;
    target.tvGotoOther = null;
    target.tvGotoOtherHint = null;
    target.ivGotoImg = null;
    target.rlytGotoImg = null;
    target.tvReturnRefInfo = null;
    target.tvReturnAccInfo = null;
    target.tvReturnAmonut = null;
    target.tvReturnOther = null;
    target.tvReturnOtherHint = null;
    target.ivReturnImg = null;
    target.rlytReturnImg = null;
    target.llytReturnLayout = null;
    target.viewRecycler = null;
    target.mTv_gotoTip = null;
    target.mTv_returnTip = null;
    target.mTv_gotoStartTime = null;
    target.mTv_gotoEndTime = null;
    target.mTv_returnStartTime = null;
    target.mTv_returnEndTime = null;
    target.mLl_returnReason = null;
    target.mTv_returnReason = null;
    target.mLl_gotoReason = null;
    target.mTv_gotoReason = null;
    target.mModify_btn = null;
    target.mTv_fieldServiceSummary = null;
    target.mTv_reason = null;
  }
}
