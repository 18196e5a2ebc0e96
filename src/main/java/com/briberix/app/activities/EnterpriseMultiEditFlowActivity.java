/*
 * Lets an enterprise administrator create or edit an approval flow template made of ordered steps.
 * Each step has a required approver and an optional proxy approver, both chosen from the
 * enterprise's admin accounts. On creation it requests the department list and the admin list,
 * plus the existing flow's details when a nonzero flowId extra is passed; onResponseSuccess stores
 * the lists in dlist and alist and rebuilds the steps from the details. Step 1 uses fixed views,
 * while each further step is an inflated row appended to llytFlowContent, so that container's
 * children are the steps from 2 onward. Submit validates through ParamCheck, turns the shown
 * usernames back into admin ids and sends one AddBatchFlowReq; a successful save or any delete
 * response closes the screen.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.AddBatchFlowReq;
import com.briberix.app.http.Req.enterprise.DeleteFlowReq;
import com.briberix.app.http.Req.enterprise.GetAdminAcountListReq;
import com.briberix.app.http.Req.enterprise.GetDepartmentListReq;
import com.briberix.app.http.Req.enterprise.GetFlowDetailReq;
import com.briberix.app.http.Res.enterprise.AddBatchFlowRes;
import com.briberix.app.http.Res.enterprise.GetAdminAcountListRes;
import com.briberix.app.http.Res.enterprise.GetDepartmentListRes;
import com.briberix.app.http.Res.enterprise.GetFlowDetailRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：编辑用车/报销流程模版
 */
public class EnterpriseMultiEditFlowActivity extends BaseActionBarActivity {
    /**
     * Departments from GetDepartmentListReq, empty until that response succeeds. Used to fill the
     * department picker and to turn a loaded flow's departmentid into a name.
     */
    List<GetDepartmentListRes.GetDepartmentItem> dlist = new ArrayList<>();
    /**
     * Admin accounts from GetAdminAcountListReq. Every approver and proxy picker draws its names
     * from here, and submit maps a shown username back to its id by scanning this list, so pickers
     * offer no admins until it has loaded.
     */
    List<GetAdminAcountListRes.AdminAcountItem> alist = new ArrayList<>();
    @BindView(R.id.ed_flow_name)
    EditText edFlowName;
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;
    @BindView(R.id.rlyt_department)
    RelativeLayout rlytDepartment;
    /**
     * Views for step 1, which is always present and has no delete control; further steps live as
     * rows inside llytFlowContent.
     */
    @BindView(R.id.ed_step_name_1)
    EditText edStepName1;
    @BindView(R.id.tv_step_1)
    TextView tvStep1;
    @BindView(R.id.rlyt_step_1)
    RelativeLayout rlytStep1;
    @BindView(R.id.rlyt_step_proxy_1)
    RelativeLayout rlytStepProxy1;
    @BindView(R.id.tv_step_proxy_1)
    TextView tvStepProxy1;
    /**
     * Holds one inflated include_edit_use_car_flow row per extra step, in display order;
     * validation, submit and every exclusion loop walk its children by index.
     */
    @BindView(R.id.llyt_flow_content)
    LinearLayout llytFlowContent;
    @BindView(R.id.llyt_add_step)
    LinearLayout llytAddStep;
    @BindView(R.id.car_submit_btn)
    Button carSubmitBtn;
    @BindView(R.id.bt_del)
    Button btDel;

    /**
     * Wires all listeners and starts the data loads. The type extra (0 for the use-car flow,
     * anything else for the reimbursement flow) picks the title and the step-name hints, and the
     * flowId extra decides between creating and editing.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_multi_edit_flow);
        ButterKnife.bind(this);
        if (getIntent().getIntExtra("type", 0) == 0) {
            setTitle("编辑用车流程模版");
            edStepName1.setHint("如：用车审核");
        } else {
            setTitle("编辑报销流程模版");
            edStepName1.setHint("如：财务部审核");
        }
        // One loading indicator covers all requests sent here; onResponseSuccess calls
        // dismissLoading once for every response, whatever its tag.
        showLoading();
        HttpGet(new GetDepartmentListReq());
        HttpGet(new GetAdminAcountListReq());
        // A nonzero flowId means an existing template is being edited, so its details are loaded
        // and the delete button is shown. With 0 the screen starts with only step 1 and no delete
        // option.
        if (getIntent().getLongExtra("flowId", 0) != 0) {
            HttpGet(new GetFlowDetailReq(getIntent().getLongExtra("flowId", 0)));
            findViewById(R.id.bt_del).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation before deleting. The left button only closes the
                    // dialog; the right one sends DeleteFlowReq for the same flowId, and that
                    // response finishes the activity.
                    final UIAlertView uiAlertView = new UIAlertView(EnterpriseMultiEditFlowActivity.this, "温馨提示", "删除流程后，可能导致员工无法发出申请，确认删除吗？", "取消", "确认删除", 0);
                    uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            uiAlertView.dismiss();
                        }

                        @Override
                        public void doRight() {
                            showLoading();
                            HttpGet(new DeleteFlowReq(getIntent().getLongExtra("flowId", 0)));
                            uiAlertView.dismiss();
                        }
                    });
                    uiAlertView.show();
                }
            });
        }
        // Adds one more step row. Each row gets its own delete, approver and proxy listeners, and
        // these capture that row's views, so a dialog opened from one row only ever writes into
        // that row.
        llytAddStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated without a parent; the row becomes part of the screen only when it is
                // added to llytFlowContent at the end of this handler.
                final View rootView = LayoutInflater.from(EnterpriseMultiEditFlowActivity.this).inflate(R.layout.include_edit_use_car_flow, null);
                final TextView tv_step = rootView.findViewById(R.id.tv_step);
                final TextView tv_step_proxy = rootView.findViewById(R.id.tv_step_proxy);
                EditText ed_step_name = rootView.findViewById(R.id.ed_step_name);
                // Uses the same type check as onCreate, so new rows show the same example step
                // name as step 1.
                if (getIntent().getIntExtra("type", 0) == 0) {
                    ed_step_name.setHint("如：用车审核");
                } else {
                    ed_step_name.setHint("如：财务部审核");
                }
                rootView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the view is enough to drop the step, because validation, submit
                        // and the exclusion loops all read llytFlowContent's current children.
                        llytFlowContent.removeView(rootView);
                    }
                });
                // Approver picker for this row. It offers only admins not already used elsewhere
                // in the flow: every username starts as available, then step 1's approver and
                // proxy, other rows' approvers and every row's proxy, this row's included, are
                // marked taken. This row's own approver is skipped, so it stays selectable.
                // Example: admins A, B, C with step 1 approver A and this row's proxy B gives the
                // list 请选择 followed by C.
                rootView.findViewById(R.id.rlyt_step).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i;
                        Map<String, Boolean> sleAdmin = new HashMap<>();
                        // Usernames are map keys, so duplicate usernames in alist collapse into a
                        // single entry.
                        for (i = 0; i < alist.size(); i++) {
                            sleAdmin.put(alist.get(i).username, true);
                        }
                        // The containsKey guard means placeholder text, or a name not in alist,
                        // never adds a new key to the candidate set; it only flips existing ones
                        // to false.
                        if (sleAdmin.containsKey(tvStep1.getText().toString())) {
                            sleAdmin.put(tvStep1.getText().toString(), false);
                        }
                        if (sleAdmin.containsKey(tvStepProxy1.getText().toString())) {
                            sleAdmin.put(tvStepProxy1.getText().toString(), false);
                        }
                        // The loop variable rootView shadows the outer row. tv_step !=
                        // tv_step_item compares view identity to recognise this row itself.
                        for (i = 0; i < llytFlowContent.getChildCount(); i++) {
                            View rootView = llytFlowContent.getChildAt(i);
                            TextView tv_step_item = rootView.findViewById(R.id.tv_step);
                            TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
                            if (tv_step != tv_step_item && sleAdmin.containsKey(tv_step_item.getText().toString())) {
                                sleAdmin.put(tv_step_item.getText().toString(), false);
                            }
                            if (sleAdmin.containsKey(tv_step_proxy_item.getText().toString())) {
                                sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
                            }
                        }
                        // Position 0 is always the placeholder, and choosing it writes the
                        // placeholder back, which ParamCheck then treats as no approver. The
                        // remaining names come in HashMap key order, not alist order.
                        List<String> retList = new ArrayList<String>();
                        retList.add("请选择");
                        for (String key : sleAdmin.keySet()) {
                            if (sleAdmin.get(key)) {
                                retList.add(key);
                            }
                        }

                        // toArray fills and returns the sized array, so dialog positions index
                        // testItems directly in the click callback.
                        String[] array=new String[retList.size()];
                        final String[] testItems = retList.toArray(array);

                        final NormalListDialog dialog = new NormalListDialog(EnterpriseMultiEditFlowActivity.this, testItems);
                        dialog.title("请选择").show();
                        // The listener is set after show(); it is in place before the user can tap
                        // an item.
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tv_step.setText(testItems[position]);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // Proxy picker for this row, built like the approver picker but with the roles
                // swapped: every approver, this row's included, plus step 1's proxy and other
                // rows' proxies are taken, while this row's own proxy stays selectable. Its
                // placeholder marks the choice as optional, and because that text matches no
                // username, submit leaves the proxy id at 0.
                rootView.findViewById(R.id.rlyt_step_proxy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i;
                        Map<String, Boolean> sleAdmin = new HashMap<>();
                        for (i = 0; i < alist.size(); i++) {
                            sleAdmin.put(alist.get(i).username, true);
                        }
                        if (sleAdmin.containsKey(tvStep1.getText().toString())) {
                            sleAdmin.put(tvStep1.getText().toString(), false);
                        }
                        if (sleAdmin.containsKey(tvStepProxy1.getText().toString())) {
                            sleAdmin.put(tvStepProxy1.getText().toString(), false);
                        }
                        for (i = 0; i < llytFlowContent.getChildCount(); i++) {
                            View rootView = llytFlowContent.getChildAt(i);
                            TextView tv_step_item = rootView.findViewById(R.id.tv_step);
                            TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
                            if (sleAdmin.containsKey(tv_step_item.getText().toString())) {
                                sleAdmin.put(tv_step_item.getText().toString(), false);
                            }
                            if (tv_step_proxy != tv_step_proxy_item && sleAdmin.containsKey(tv_step_proxy_item.getText().toString())) {
                                sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
                            }
                        }
                        List<String> retList = new ArrayList<String>();
                        retList.add("请选择(可不选)");
                        for (String key : sleAdmin.keySet()) {
                            if (sleAdmin.get(key)) {
                                retList.add(key);
                            }
                        }

                        String[] array=new String[retList.size()];
                        final String[] testItems = retList.toArray(array);

                        final NormalListDialog dialog = new NormalListDialog(EnterpriseMultiEditFlowActivity.this, testItems);
                        dialog.title("请选择").show();
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tv_step_proxy.setText(testItems[position]);
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // Appending last keeps the row order the same as the step order sent on submit.
                llytFlowContent.addView(rootView);
            }
        });
        // Builds the request only after ParamCheck passes; otherwise ParamCheck has already shown
        // the reason as a toast.
        carSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ParamCheck()) {
                    showLoading();
                    // Step 1 is always the first list entry and the rows follow in container
                    // order, so the server receives the steps in on-screen order.
                    AddBatchFlowReq.EditUseCarFlowStepBudle budle = new AddBatchFlowReq.EditUseCarFlowStepBudle();
                    budle.list = new ArrayList<>();
                    AddBatchFlowReq.EditUseCarFlowStep step1 = new AddBatchFlowReq.EditUseCarFlowStep();
                    step1.stepName = edStepName1.getText().toString();
                    // Ids default to 0 and stay 0 when the shown text matches no username, as with
                    // the optional proxy placeholder.
                    step1.stepAdmin = 0;
                    step1.stepProxyAdmin = 0;
                    int j;
                    // Linear scan comparing exact text; if two accounts share a username, the
                    // later one's id wins.
                    for (j = 0; j < alist.size(); j++) {
                        if (TextUtils.equals(alist.get(j).username, tvStep1.getText().toString())) {
                            step1.stepAdmin = alist.get(j).id;
                        }
                        if (TextUtils.equals(alist.get(j).username, tvStepProxy1.getText().toString())) {
                            step1.stepProxyAdmin = alist.get(j).id;
                        }
                    }
                    budle.list.add(step1);
                    int i;
                    // Each extra row is converted the same way as step 1, reading its views by id
                    // from that row rather than from the activity.
                    for (i = 0; i < llytFlowContent.getChildCount(); i++) {
                        AddBatchFlowReq.EditUseCarFlowStep step = new AddBatchFlowReq.EditUseCarFlowStep();
                        EditText ed_step_name = llytFlowContent.getChildAt(i).findViewById(R.id.ed_step_name);
                        step.stepName = ed_step_name.getText().toString();
                        step.stepAdmin = 0;
                        step.stepProxyAdmin = 0;
                        TextView tv_step = llytFlowContent.getChildAt(i).findViewById(R.id.tv_step);
                        TextView tv_step_proxy = llytFlowContent.getChildAt(i).findViewById(R.id.tv_step_proxy);
                        for (j = 0; j < alist.size(); j++) {
                            if (TextUtils.equals(alist.get(j).username, tv_step.getText().toString())) {
                                step.stepAdmin = alist.get(j).id;
                            }
                            if (TextUtils.equals(alist.get(j).username, tv_step_proxy.getText().toString())) {
                                step.stepProxyAdmin = alist.get(j).id;
                            }
                        }
                        budle.list.add(step);
                    }
                    long deptid = 0;
                    for (j = 0; j < dlist.size(); j++) {
                        if (TextUtils.equals(dlist.get(j).departmentname, tvDepartmentName.getText().toString())) {
                            deptid = dlist.get(j).id;
                        }
                    }
                    // Sends the flow type and the depts extra exactly as the caller passed them,
                    // together with the collected steps.
                    HttpGet(new AddBatchFlowReq(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("depts"), budle));
                }
            }
        });
        // Department picker. Position 0 is a default entry for departments without their own flow,
        // followed by the dlist names in order, so two departments give three items and position 2
        // means dlist.get(1).
        rlytDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i;
                String[] hStrings = new String[dlist.size() + 1];
                hStrings[0] = "默认(没有设置流程的部门)";
                final String[] testItems = hStrings;
                for (i = 0; i < dlist.size(); i++) {
                    testItems[i + 1] = dlist.get(i).departmentname;
                }
                final NormalListDialog dialog = new NormalListDialog(EnterpriseMultiEditFlowActivity.this, testItems);
                dialog.title("请选择").show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the shown name is stored; there is no separate field for the chosen
                        // department's id.
                        tvDepartmentName.setText(testItems[position]);
                        dialog.dismiss();
                    }
                });
            }
        });
        // Picker for step 1's approver. It excludes step 1's proxy and every row's approver and
        // proxy, but not step 1's own current approver, so the selection can be kept or changed.
        // Its placeholder is the same text ParamCheck rejects.
        rlytStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i;
                Map<String, Boolean> sleAdmin = new HashMap<>();
                for (i = 0; i < alist.size(); i++) {
                    sleAdmin.put(alist.get(i).username, true);
                }
                // Step 1's own approver is not marked here, unlike in the row pickers, because
                // this picker is the one that sets it.
                if (sleAdmin.containsKey(tvStepProxy1.getText().toString())) {
                    sleAdmin.put(tvStepProxy1.getText().toString(), false);
                }
                for (i = 0; i < llytFlowContent.getChildCount(); i++) {
                    View rootView = llytFlowContent.getChildAt(i);
                    TextView tv_step_item = rootView.findViewById(R.id.tv_step);
                    TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
                    if (sleAdmin.containsKey(tv_step_item.getText().toString())) {
                        sleAdmin.put(tv_step_item.getText().toString(), false);
                    }
                    if (sleAdmin.containsKey(tv_step_proxy_item.getText().toString())) {
                        sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
                    }
                }
                List<String> retList = new ArrayList<String>();
                retList.add("请选择");
                for (String key : sleAdmin.keySet()) {
                    if (sleAdmin.get(key)) {
                        retList.add(key);
                    }
                }

                String[] array=new String[retList.size()];
                final String[] testItems = retList.toArray(array);

                final NormalListDialog dialog = new NormalListDialog(EnterpriseMultiEditFlowActivity.this, testItems);
                dialog.title("请选择").show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvStep1.setText(testItems[position]);
                        dialog.dismiss();
                    }
                });
            }
        });
        // Picker for step 1's proxy. It excludes step 1's approver and every row's approver and
        // proxy, and offers the optional placeholder first so an earlier choice can be cleared.
        rlytStepProxy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i;
                Map<String, Boolean> sleAdmin = new HashMap<>();
                for (i = 0; i < alist.size(); i++) {
                    sleAdmin.put(alist.get(i).username, true);
                }
                if (sleAdmin.containsKey(tvStep1.getText().toString())) {
                    sleAdmin.put(tvStep1.getText().toString(), false);
                }
                for (i = 0; i < llytFlowContent.getChildCount(); i++) {
                    View rootView = llytFlowContent.getChildAt(i);
                    TextView tv_step_item = rootView.findViewById(R.id.tv_step);
                    TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
                    if (sleAdmin.containsKey(tv_step_item.getText().toString())) {
                        sleAdmin.put(tv_step_item.getText().toString(), false);
                    }
                    if (sleAdmin.containsKey(tv_step_proxy_item.getText().toString())) {
                        sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
                    }
                }
                List<String> retList = new ArrayList<String>();
                retList.add("请选择(可不选)");
                for (String key : sleAdmin.keySet()) {
                    if (sleAdmin.get(key)) {
                        retList.add(key);
                    }
                }

                String[] array=new String[retList.size()];
                final String[] testItems = retList.toArray(array);

                final NormalListDialog dialog = new NormalListDialog(EnterpriseMultiEditFlowActivity.this, testItems);
                dialog.title("请选择").show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvStepProxy1.setText(testItems[position]);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returns true only when step 1 and every row have a non-empty step name and an approver other
     * than the 请选择 placeholder. Checking stops at the first failure, which shows one toast and
     * returns false. Proxies are never checked because they are optional.
     */
    private boolean ParamCheck() {
        if (TextUtils.isEmpty(edStepName1.getText().toString())) {
            Toast.makeText(this, "请填写步骤名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(tvStep1.getText().toString(), "请选择")) {
            Toast.makeText(this, "请选择审批人", Toast.LENGTH_SHORT).show();
        } else {
            // Rows are checked in display order, name before approver, so the toast reports the
            // first gap from the top.
            for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
                EditText ed_spec = llytFlowContent.getChildAt(i).findViewById(R.id.ed_step_name);
                if (TextUtils.isEmpty(ed_spec.getText().toString())) {
                    Toast.makeText(this, "请填写步骤名称", Toast.LENGTH_SHORT).show();
                    return false;
                }
                TextView tv_step = llytFlowContent.getChildAt(i).findViewById(R.id.tv_step);
                if (TextUtils.equals(tv_step.getText().toString(), "请选择")) {
                    Toast.makeText(this, "请选择审批人", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the request tag, with resultCode 1000 treated as success; for the list and
     * detail loads, any other code leaves the lists and fields unchanged.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetDepartmentListReq":
                GetDepartmentListRes.GetDepartmentEty ety = (GetDepartmentListRes.GetDepartmentEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Appends to dlist. The department picker and the detail lookup read the list
                    // when they run, so no view needs refreshing here.
                    dlist.addAll(ety.list);
                }
                break;
            case "GetAdminAcountListReq":
                GetAdminAcountListRes.GetAdminAcountEty adminAcountEty = (GetAdminAcountListRes.GetAdminAcountEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Later picker openings and submits see these accounts; a picker already open
                    // keeps the list it was built with.
                    alist.addAll(adminAcountEty.list);
                }
                break;
            // The server message is shown whatever the result code; the screen closes only on
            // success, so after a failure the user can correct the steps and resubmit.
            case "AddBatchFlowReq":
                AddBatchFlowRes.AddBatchFlowEty ret = (AddBatchFlowRes.AddBatchFlowEty) response.getReturnObject();
                Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000) {
                    finish();
                }
                break;
            case "GetFlowDetailReq":
                GetFlowDetailRes.GetFlowDetailEty flowDetailEty = (GetFlowDetailRes.GetFlowDetailEty) response.getReturnObject();
                if (resultCode == 1000) {
                    edFlowName.setText(flowDetailEty.info.flowname);
                    // Falls back to the default label and replaces it only when departmentid
                    // matches a department already in dlist; if the department list has not
                    // arrived yet, the default label remains.
                    tvDepartmentName.setText("默认(没有设置流程的部门)");
                    for (GetDepartmentListRes.GetDepartmentItem item : dlist) {
                        if (item.id == flowDetailEty.info.departmentid) {
                            tvDepartmentName.setText(item.departmentname);
                            break;
                        }
                    }
                    // Step 0 fills the fixed step 1 views. An empty proxyname becomes the optional
                    // placeholder, so submit maps it to id 0.
                    if (flowDetailEty.step != null && flowDetailEty.step.size() > 0) {
                        edStepName1.setText(flowDetailEty.step.get(0).stepname);
                        tvStep1.setText(flowDetailEty.step.get(0).adminname);
                        tvStepProxy1.setText(TextUtils.isEmpty(flowDetailEty.step.get(0).proxyname) ? "请选择(可不选)" : flowDetailEty.step.get(0).proxyname);
                    }
                    // Each later step gets a new row, appended in server order after any rows
                    // already in the container.
                    if (flowDetailEty.step != null && flowDetailEty.step.size() > 1) {
                        for (int i = 1; i < flowDetailEty.step.size(); i++) {
                            final View rootView = LayoutInflater.from(this).inflate(R.layout.include_edit_use_car_flow, null);
                            EditText ed_step_name = rootView.findViewById(R.id.ed_step_name);
                            final TextView tv_step = rootView.findViewById(R.id.tv_step);
                            final TextView tv_step_proxy = rootView.findViewById(R.id.tv_step_proxy);
                            ed_step_name.setText(flowDetailEty.step.get(i).stepname);
                            tv_step.setText(flowDetailEty.step.get(i).adminname);
                            tv_step_proxy.setText(TextUtils.isEmpty(flowDetailEty.step.get(i).proxyname) ? "请选择(可不选)" : flowDetailEty.step.get(i).proxyname);
                            // Same delete behaviour as rows added by hand: the step disappears
                            // from validation and submit once the view is removed.
                            rootView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    llytFlowContent.removeView(rootView);
                                }
                            });
                            // Rows rebuilt from loaded details use a simpler picker: every
                            // username from alist in list order, with no placeholder and no
                            // exclusion of admins used in other steps, so position i shows
                            // alist.get(i).username.
                            rootView.findViewById(R.id.rlyt_step).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int i;
                                    String[] hStrings = new String[alist.size()];
                                    for (i = 0; i < alist.size(); i++) {
                                        hStrings[i] = alist.get(i).username;
                                    }
                                    final String[] testItems = hStrings;
                                    final NormalListDialog dialog = new NormalListDialog(EnterpriseMultiEditFlowActivity.this, testItems);
                                    dialog.title("请选择").show();
                                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                                        @Override
                                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            tv_step.setText(testItems[position]);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                            // Same simple list for the proxy; it has no placeholder entry, so a
                            // chosen proxy can only be replaced by another admin.
                            rootView.findViewById(R.id.rlyt_step_proxy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int i;
                                    String[] hStrings = new String[alist.size()];
                                    for (i = 0; i < alist.size(); i++) {
                                        hStrings[i] = alist.get(i).username;
                                    }
                                    final String[] testItems = hStrings;
                                    final NormalListDialog dialog = new NormalListDialog(EnterpriseMultiEditFlowActivity.this, testItems);
                                    dialog.title("请选择").show();
                                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                                        @Override
                                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            tv_step_proxy.setText(testItems[position]);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                            llytFlowContent.addView(rootView);
                        }
                    }
                }
                break;
            // Closes the screen on any result code, and no message is shown for the delete.
            case "DeleteFlowReq":
                finish();
                break;
            default:
                break;
        }
    }
}
