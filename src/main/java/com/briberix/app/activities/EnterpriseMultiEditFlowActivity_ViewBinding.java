/*
 * Connects twelve views of EnterpriseMultiEditFlowActivity to its fields and later clears them.
 * The constructor looks up each id in the given view tree, or in the window's decor view when none
 * is given. unbind sets every field back to null so the activity stops referring to those views.
 * unbind may run only once.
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

public class EnterpriseMultiEditFlowActivity_ViewBinding implements Unbinder {
    private EnterpriseMultiEditFlowActivity target;

    @UiThread
    public EnterpriseMultiEditFlowActivity_ViewBinding(EnterpriseMultiEditFlowActivity target) {
        // The activity's whole window serves as the search root for the ids below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterpriseMultiEditFlowActivity_ViewBinding(EnterpriseMultiEditFlowActivity target, View source) {
        this.target = target;

        // Every lookup is required. If the layout lacks one of these ids, or the view there has
        // another type, binding fails at once instead of leaving a null field.
        target.edFlowName = Utils.findRequiredViewAsType(source, R.id.ed_flow_name, "field 'edFlowName'", EditText.class);
        target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
        target.rlytDepartment = Utils.findRequiredViewAsType(source, R.id.rlyt_department, "field 'rlytDepartment'", RelativeLayout.class);
        // Only step 1 has its own fields here: a name editor, a step row and a proxy row, each
        // with its label.
        target.edStepName1 = Utils.findRequiredViewAsType(source, R.id.ed_step_name_1, "field 'edStepName1'", EditText.class);
        target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tvStep1'", TextView.class);
        target.rlytStep1 = Utils.findRequiredViewAsType(source, R.id.rlyt_step_1, "field 'rlytStep1'", RelativeLayout.class);
        target.tvStepProxy1 = Utils.findRequiredViewAsType(source, R.id.tv_step_proxy_1, "field 'tvStepProxy1'", TextView.class);
        target.rlytStepProxy1 = Utils.findRequiredViewAsType(source, R.id.rlyt_step_proxy_1, "field 'rlytStepProxy1'", RelativeLayout.class);
        // Container and add-step row are bound as plain LinearLayouts; the binding itself attaches
        // no listeners to them.
        target.llytFlowContent = Utils.findRequiredViewAsType(source, R.id.llyt_flow_content, "field 'llytFlowContent'", LinearLayout.class);
        target.llytAddStep = Utils.findRequiredViewAsType(source, R.id.llyt_add_step, "field 'llytAddStep'", LinearLayout.class);
        target.btDel = Utils.findRequiredViewAsType(source, R.id.bt_del, "field 'btDel'", Button.class);
        target.carSubmitBtn = Utils.findRequiredViewAsType(source, R.id.car_submit_btn, "field 'carSubmitBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local variable first, so its fields can still be cleared after
        // the binding is marked as cleared.
        EnterpriseMultiEditFlowActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null, so any code that reads them after
        // unbind would find no view.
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
