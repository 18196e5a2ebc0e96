/*
 * Connects the views of an EnterpriseEditFlowActivity layout to that activity's fields, and later
 * detaches them. The constructor looks up each id under a root view, checks its type, and stores
 * it in the matching field. unbind() releases the activity and nulls every field it set.
 * Construction is UI-thread only, and each instance can be unbound exactly once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseEditFlowActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind(); null means this binding has already been
   * cleared.
   */
  private EnterpriseEditFlowActivity target;

  @UiThread
  public EnterpriseEditFlowActivity_ViewBinding(EnterpriseEditFlowActivity target) {
    // Uses the window's decor view as the root, so any id inside the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseEditFlowActivity_ViewBinding(EnterpriseEditFlowActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // has a different type, so a layout change shows up here at bind time.
    target.edFlowName = Utils.findRequiredViewAsType(source, R.id.ed_flow_name, "field 'edFlowName'", EditText.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    target.rlytDepartment = Utils.findRequiredViewAsType(source, R.id.rlyt_department, "field 'rlytDepartment'", RelativeLayout.class);
    target.edStepName1 = Utils.findRequiredViewAsType(source, R.id.ed_step_name_1, "field 'edStepName1'", EditText.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tvStep1'", TextView.class);
    target.rlytStep1 = Utils.findRequiredViewAsType(source, R.id.rlyt_step_1, "field 'rlytStep1'", RelativeLayout.class);
    target.tvStepProxy1 = Utils.findRequiredViewAsType(source, R.id.tv_step_proxy_1, "field 'tvStepProxy1'", TextView.class);
    target.rlytStepProxy1 = Utils.findRequiredViewAsType(source, R.id.rlyt_step_proxy_1, "field 'rlytStepProxy1'", RelativeLayout.class);
    target.llytFlowContent = Utils.findRequiredViewAsType(source, R.id.llyt_flow_content, "field 'llytFlowContent'", LinearLayout.class);
    target.llytAddStep = Utils.findRequiredViewAsType(source, R.id.llyt_add_step, "field 'llytAddStep'", LinearLayout.class);
    target.btDel = Utils.findRequiredViewAsType(source, R.id.bt_del, "field 'btDel'", Button.class);
    target.carSubmitBtn = Utils.findRequiredViewAsType(source, R.id.car_submit_btn, "field 'carSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseEditFlowActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this object no longer references the activity, even though the fields are
    // nulled afterwards through the local copy.
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout is torn down.
    target.edFlowName = null;
    target.tvDepartmentName = null;
    target.rlytDepartment = null;
    target.edStepName1 = null;
    target.tvStep1 = null;
    target.rlytStep1 = null;
    target.tvStepProxy1 = null;
    target.rlytStepProxy1 = null;
    target.llytFlowContent = null;
    target.llytAddStep = null;
    target.btDel = null;
    target.carSubmitBtn = null;
  }
}
