/*
 * Binds ten views of EnterpriseEditFlowActivity2 by resource id: the header, the flow container,
 * the first step's name, approver and proxy rows, and the add label. unbind nulls every bound
 * field once; the layout must be set before construction.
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

public class EnterpriseEditFlowActivity2_ViewBinding implements Unbinder {
  private EnterpriseEditFlowActivity2 target;

  @UiThread
  public EnterpriseEditFlowActivity2_ViewBinding(EnterpriseEditFlowActivity2 target) {
    // Searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseEditFlowActivity2_ViewBinding(EnterpriseEditFlowActivity2 target, View source) {
    this.target = target;

    // Throws, naming the field, if an id is missing from the layout or bound to a view of another
    // type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.llytFlowContent = Utils.findRequiredViewAsType(source, R.id.llyt_flow_content, "field 'llytFlowContent'", LinearLayout.class);
    // Only the first step's views come from the layout under fixed ids; any further steps are not
    // bound here.
    target.edStepName1 = Utils.findRequiredViewAsType(source, R.id.ed_step_name_1, "field 'edStepName1'", EditText.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tvStep1'", TextView.class);
    target.rlytStep1 = Utils.findRequiredViewAsType(source, R.id.rlyt_step_1, "field 'rlytStep1'", RelativeLayout.class);
    target.tvStepProxy1 = Utils.findRequiredViewAsType(source, R.id.tv_step_proxy_1, "field 'tvStepProxy1'", TextView.class);
    target.rlytStepProxy1 = Utils.findRequiredViewAsType(source, R.id.rlyt_step_proxy_1, "field 'rlytStepProxy1'", RelativeLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseEditFlowActivity2 target = this.target;
    // Repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the activity's references to the views.
    target.back = null;
    target.save = null;
    target.title = null;
    target.llytFlowContent = null;
    target.edStepName1 = null;
    target.tvStep1 = null;
    target.rlytStep1 = null;
    target.tvStepProxy1 = null;
    target.rlytStepProxy1 = null;
    target.tvAdd = null;
  }
}
