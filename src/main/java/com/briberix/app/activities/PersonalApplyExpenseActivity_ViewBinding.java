/*
 * Binds the views of a PersonalApplyExpenseActivity screen to that activity's fields and later
 * unbinds them. The screen carries two parallel groups of views, one set named "goto" and one
 * named "return". Each group has distances, amounts, a RadioGroup with three RadioButtons,
 * editable amount, hint and reason fields, an image, a tip and start and end times. The
 * constructor resolves all 47 views from a root view by id, checks each widget class and writes
 * the result into the activity. unbind() nulls those same 47 fields once, and any later call
 * throws.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class PersonalApplyExpenseActivity_ViewBinding implements Unbinder {
  /**
   * Target activity, kept until unbind(). A null value is the signal that the bindings have
   * already been cleared.
   */
  private PersonalApplyExpenseActivity target;

  /**
   * Uses the window's decor view as the search root. Call it only after setContentView, otherwise
   * the required lookups fail.
   */
  @UiThread
  public PersonalApplyExpenseActivity_ViewBinding(PersonalApplyExpenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields in declaration order. Any missing id or mismatched widget class throws
   * partway through, which leaves the fields before that point already set.
   */
  @UiThread
  public PersonalApplyExpenseActivity_ViewBinding(PersonalApplyExpenseActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType both finds and casts the view. The quoted field name only feeds
    // the error message and does not select the field being set.
    target.itemCarNumberTv = Utils.findRequiredViewAsType(source, R.id.item_car_number_tv, "field 'itemCarNumberTv'", TextView.class);
    target.itemStateTv = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'itemStateTv'", TextView.class);
    target.viewRoute = Utils.findRequiredViewAsType(source, R.id.view_route, "field 'viewRoute'", RelativeLayout.class);
    target.itemTimeTv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.itemFromTv = Utils.findRequiredViewAsType(source, R.id.item_from_tv, "field 'itemFromTv'", TextView.class);
    target.itemToTv = Utils.findRequiredViewAsType(source, R.id.item_to_tv, "field 'itemToTv'", TextView.class);
    target.tvGotTag = Utils.findRequiredViewAsType(source, R.id.tv_got_tag, "field 'tvGotTag'", TextView.class);
    target.tvGoPrefDistance = Utils.findRequiredViewAsType(source, R.id.tv_go_pref_distance, "field 'tvGoPrefDistance'", TextView.class);
    target.tvGoAccDistance = Utils.findRequiredViewAsType(source, R.id.tv_go_acc_distance, "field 'tvGoAccDistance'", TextView.class);
    // Each RadioButton and its RadioGroup, rgGotoSel, are bound as independent fields. Any
    // behaviour that links them lies in the activity, not here.
    target.rbGotoSelPrf = Utils.findRequiredViewAsType(source, R.id.rb_goto_sel_prf, "field 'rbGotoSelPrf'", RadioButton.class);
    target.rbGotoSelAcc = Utils.findRequiredViewAsType(source, R.id.rb_goto_sel_acc, "field 'rbGotoSelAcc'", RadioButton.class);
    target.rbGotoSelOther = Utils.findRequiredViewAsType(source, R.id.rb_goto_sel_other, "field 'rbGotoSelOther'", RadioButton.class);
    target.rgGotoSel = Utils.findRequiredViewAsType(source, R.id.rg_goto_sel, "field 'rgGotoSel'", RadioGroup.class);
    target.tvGoRefAmount = Utils.findRequiredViewAsType(source, R.id.tv_go_ref_amount, "field 'tvGoRefAmount'", TextView.class);
    target.tvGoAccAmount = Utils.findRequiredViewAsType(source, R.id.tv_go_acc_amount, "field 'tvGoAccAmount'", TextView.class);
    // EditText fields are bound the same way as display-only TextViews, so this class gives no
    // sign of which views take user input.
    target.edGotoCustmer = Utils.findRequiredViewAsType(source, R.id.ed_goto_custmer, "field 'edGotoCustmer'", EditText.class);
    target.edGotoOtherAmount = Utils.findRequiredViewAsType(source, R.id.ed_goto_other_amount, "field 'edGotoOtherAmount'", EditText.class);
    // The submit Button is only bound here and gets no click listener, so any submit handling must
    // be attached by the activity itself.
    target.applyCarSubmitBtn = Utils.findRequiredViewAsType(source, R.id.apply_car_submit_btn, "field 'applyCarSubmitBtn'", Button.class);
    target.llytReturnLayout = Utils.findRequiredViewAsType(source, R.id.llyt_return_layout, "field 'llytReturnLayout'", LinearLayout.class);
    target.edGotoOtherHint = Utils.findRequiredViewAsType(source, R.id.ed_goto_other_hint, "field 'edGotoOtherHint'", EditText.class);
    target.tvReturnPrefDistance = Utils.findRequiredViewAsType(source, R.id.tv_return_pref_distance, "field 'tvReturnPrefDistance'", TextView.class);
    target.tvReturnAccDistance = Utils.findRequiredViewAsType(source, R.id.tv_return_acc_distance, "field 'tvReturnAccDistance'", TextView.class);
    target.rbReturnSelPrf = Utils.findRequiredViewAsType(source, R.id.rb_return_sel_prf, "field 'rbReturnSelPrf'", RadioButton.class);
    target.rbReturnSelAcc = Utils.findRequiredViewAsType(source, R.id.rb_return_sel_acc, "field 'rbReturnSelAcc'", RadioButton.class);
    target.rbReturnSelOther = Utils.findRequiredViewAsType(source, R.id.rb_return_sel_other, "field 'rbReturnSelOther'", RadioButton.class);
    target.rgReturnSel = Utils.findRequiredViewAsType(source, R.id.rg_return_sel, "field 'rgReturnSel'", RadioGroup.class);
    target.tvReturnRefAmount = Utils.findRequiredViewAsType(source, R.id.tv_return_ref_amount, "field 'tvReturnRefAmount'", TextView.class);
    target.tvRetrunAccAmount = Utils.findRequiredViewAsType(source, R.id.tv_retrun_acc_amount, "field 'tvRetrunAccAmount'", TextView.class);
    target.edReturnCustmer = Utils.findRequiredViewAsType(source, R.id.ed_return_custmer, "field 'edReturnCustmer'", EditText.class);
    target.edReturnOtherAmount = Utils.findRequiredViewAsType(source, R.id.ed_return_other_amount, "field 'edReturnOtherAmount'", EditText.class);
    target.edReturnOtherHint = Utils.findRequiredViewAsType(source, R.id.ed_return_other_hint, "field 'edReturnOtherHint'", EditText.class);
    target.ivGotoImg = Utils.findRequiredViewAsType(source, R.id.iv_goto_img, "field 'ivGotoImg'", ImageView.class);
    target.rlytGotoImg = Utils.findRequiredViewAsType(source, R.id.rlyt_goto_img, "field 'rlytGotoImg'", RelativeLayout.class);
    target.ivRetrunImg = Utils.findRequiredViewAsType(source, R.id.iv_retrun_img, "field 'ivRetrunImg'", ImageView.class);
    target.rlytRetrunImg = Utils.findRequiredViewAsType(source, R.id.rlyt_retrun_img, "field 'rlytRetrunImg'", RelativeLayout.class);
    target.fielServiceSummaryEt = Utils.findRequiredViewAsType(source, R.id.field_service_summary_et, "field 'fielServiceSummaryEt'", EditText.class);
    target.fieldServiceSummaryNumberTv = Utils.findRequiredViewAsType(source, R.id.field_service_summary_number_tv, "field 'fieldServiceSummaryNumberTv'", TextView.class);
    // From here on, resource id names differ from field names, as in personal_apply_goto_reason_ll
    // bound to mLl_gotoReason. Renaming either the layout id or the field means updating both the
    // id and the quoted name.
    target.mLl_gotoReason = Utils.findRequiredViewAsType(source, R.id.personal_apply_goto_reason_ll, "field 'mLl_gotoReason'", LinearLayout.class);
    target.mLl_returnReason = Utils.findRequiredViewAsType(source, R.id.personal_apply_return_reason_ll, "field 'mLl_returnReason'", LinearLayout.class);
    target.mEt_gotoReason = Utils.findRequiredViewAsType(source, R.id.personal_apply_goto_reason_et, "field 'mEt_gotoReason'", EditText.class);
    target.mEt_returnReason = Utils.findRequiredViewAsType(source, R.id.personal_apply_return_reason_et, "field 'mEt_returnReason'", EditText.class);
    target.mTv_gotoTip = Utils.findRequiredViewAsType(source, R.id.tv_goto_tip, "field 'mTv_gotoTip'", TextView.class);
    target.mTv_returnTip = Utils.findRequiredViewAsType(source, R.id.tv_return_tip, "field 'mTv_returnTip'", TextView.class);
    target.mTv_returnStartTime = Utils.findRequiredViewAsType(source, R.id.tv_return_start_time, "field 'mTv_returnStartTime'", TextView.class);
    target.mTv_returnEndTime = Utils.findRequiredViewAsType(source, R.id.tv_return_end_time, "field 'mTv_returnEndTime'", TextView.class);
    target.mTv_gotoStartTime = Utils.findRequiredViewAsType(source, R.id.tv_goto_start_time, "field 'mTv_gotoStartTime'", TextView.class);
    // Last lookup; the constructor has now populated all 47 fields that unbind() later clears.
    target.mTv_gotoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_goto_end_time, "field 'mTv_gotoEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalApplyExpenseActivity target = this.target;
    // Guards against a second unbind, which would otherwise find this.target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This binder lets go of the activity first, so even a caller that keeps the binder holds no
    // reference to the activity afterwards.
    this.target = null;

    // Clears each view reference in the same order as the constructor. Keep this list matched to
    // the constructor when a binding is added or removed.
    target.itemCarNumberTv = null;
    target.itemStateTv = null;
    target.viewRoute = null;
    target.itemTimeTv = null;
    target.itemFromTv = null;
    target.itemToTv = null;
    target.tvGotTag = null;
    target.tvGoPrefDistance = null;
    target.tvGoAccDistance = null;
    target.rbGotoSelPrf = null;
    target.rbGotoSelAcc = null;
    target.rbGotoSelOther = null;
    target.rgGotoSel = null;
    target.tvGoRefAmount = null;
    target.tvGoAccAmount = null;
    target.edGotoCustmer = null;
    target.edGotoOtherAmount = null;
    target.applyCarSubmitBtn = null;
    target.llytReturnLayout = null;
    target.edGotoOtherHint = null;
    target.tvReturnPrefDistance = null;
    target.tvReturnAccDistance = null;
    target.rbReturnSelPrf = null;
    target.rbReturnSelAcc = null;
    target.rbReturnSelOther = null;
    target.rgReturnSel = null;
    target.tvReturnRefAmount = null;
    target.tvRetrunAccAmount = null;
    target.edReturnCustmer = null;
    target.edReturnOtherAmount = null;
    target.edReturnOtherHint = null;
    target.ivGotoImg = null;
    target.rlytGotoImg = null;
    target.ivRetrunImg = null;
    target.rlytRetrunImg = null;
    target.fielServiceSummaryEt = null;
    target.fieldServiceSummaryNumberTv = null;
    target.mLl_gotoReason = null;
    target.mLl_returnReason = null;
    target.mEt_gotoReason = null;
    target.mEt_returnReason = null;
    target.mTv_gotoTip = null;
    target.mTv_returnTip = null;
    target.mTv_returnStartTime = null;
    target.mTv_returnEndTime = null;
    target.mTv_gotoStartTime = null;
    // Final field cleared. After this, the activity's view fields are all null, so it must not
    // touch them until they are bound again.
    target.mTv_gotoEndTime = null;
  }
}
