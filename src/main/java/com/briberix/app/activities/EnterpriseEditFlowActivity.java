/*
 * Lets an administrator create or edit an approval flow template made of a department, a fixed
 * first step and any number of extra step rows, each with an approver and an optional proxy chosen
 * from the admin account list. onCreate reads the type and flowId extras, starts the department,
 * admin and (for an existing flow) detail requests, and wires every picker and button. Results
 * return through onResponseSuccess, which fills dlist and alist and rebuilds the form from the
 * flow detail. On submit, ParamCheck validates the form, then the names shown in the text views
 * are mapped back to ids through dlist and alist to build the EditFlowReq. The selections are held
 * only as on-screen text, so pickers, validation and submit all depend on the same label strings.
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
import com.briberix.app.http.Req.enterprise.DeleteFlowReq;
import com.briberix.app.http.Req.enterprise.EditFlowReq;
import com.briberix.app.http.Req.enterprise.GetAdminAcountListReq;
import com.briberix.app.http.Req.enterprise.GetDepartmentListReq;
import com.briberix.app.http.Req.enterprise.GetFlowDetailReq;
import com.briberix.app.http.Res.enterprise.EditFlowRes;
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
 * One screen serves both flow kinds: the int extra "type" picks the titles and hints and is sent
 * back with the save request, and the long extra "flowId" decides between creating (0) and editing
 * an existing flow.
 */
public class EnterpriseEditFlowActivity extends BaseActionBarActivity {

    /**
     * The flow name field is filled from the loaded detail; the save request built on submit does
     * not read it.
     */
    @BindView(R.id.ed_flow_name)
    EditText edFlowName;
    @BindView(R.id.rlyt_department)
    RelativeLayout rlytDepartment;
    /**
     * Shows the chosen department by name; submit maps that name back to an id by exact match
     * against dlist, so the label text is the selection.
     */
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;

    /**
     * Fields for the fixed first step, which cannot be removed; the extra steps live as inflated
     * rows inside llytFlowContent.
     */
    @BindView(R.id.ed_step_name_1)
    EditText edStepName1;
    @BindView(R.id.rlyt_step_proxy_1)
    RelativeLayout rlytStepProxy1;
    @BindView(R.id.tv_step_proxy_1)
    TextView tvStepProxy1;
    /**
     * Container of the extra step rows; each child is an include_edit_use_car_flow layout, and
     * every picker, ParamCheck and submit walk its children in order, so child order is step
     * order.
     */
    @BindView(R.id.llyt_flow_content)
    LinearLayout llytFlowContent;
    @BindView(R.id.llyt_add_step)
    LinearLayout llytAddStep;
    @BindView(R.id.car_submit_btn)
    Button carSubmitBtn;
    @BindView(R.id.rlyt_step_1)
    RelativeLayout rlytStep1;
    @BindView(R.id.tv_step_1)
    TextView tvStep1;
    @BindView(R.id.bt_del)
    Button btDel;
    /**
     * Department list filled by the GetDepartmentListReq response; it starts empty, so department
     * pickers and name/id lookups see nothing until that response arrives.
     */
    List<GetDepartmentListRes.GetDepartmentItem> dlist = new ArrayList<>();
    /**
     * Admin accounts filled by the GetAdminAcountListReq response; every approver picker is built
     * from it and submit turns usernames back into ids with it, so an empty list leaves every
     * admin id at 0.
     */
    List<GetAdminAcountListRes.AdminAcountItem> alist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_edit_flow);
        ButterKnife.bind(this);
        // Type 0 selects the car-use title and hint; any other value selects the reimbursement
        // ones, and the same test is repeated for each added step row.
        if (getIntent().getIntExtra("type", 0) == 0) {
            setTitle("编辑用车流程模版");
            edStepName1.setHint("如：用车审核");
        } else {
            setTitle("编辑报销流程模版");
            edStepName1.setHint("如：财务部审核");
        }

        // A single loading indicator covers all the requests started here, and onResponseSuccess
        // dismisses it on every response, so it closes on whichever reply arrives first.
        showLoading();
        HttpGet(new GetDepartmentListReq());
        HttpGet(new GetAdminAcountListReq());
            // A non-zero flowId means an existing flow: its detail is loaded and the delete button
            // is shown; with 0 the button keeps its layout visibility and no detail is requested.
            if (getIntent().getLongExtra("flowId", 0) != 0) {
                HttpGet(new GetFlowDetailReq(getIntent().getLongExtra("flowId", 0)));
                findViewById(R.id.bt_del).setVisibility(View.VISIBLE);
                findViewById(R.id.bt_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final UIAlertView uiAlertView = new UIAlertView(EnterpriseEditFlowActivity.this, "温馨提示",
                                "删除流程后，可能导致员工无法发出申请，确认删除吗？",
                                "取消", "确认删除",
                                0);
                        // The left button only closes the dialog; the right one sends
                        // DeleteFlowReq for the same flowId, and the DeleteFlowReq branch of
                        // onResponseSuccess then closes the screen.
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
        // Adds one empty step row; its approver and proxy pickers exclude admins already used
        // elsewhere on the form.
        llytAddStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated without a parent so the row can be configured first and only then
                // attached by addView at the end of this handler.
                final View rootView = LayoutInflater.from(EnterpriseEditFlowActivity.this).inflate(R.layout.include_edit_use_car_flow, null);
                final TextView tv_step = rootView.findViewById(R.id.tv_step);
                final TextView tv_step_proxy = rootView.findViewById(R.id.tv_step_proxy);
                EditText ed_step_name = rootView.findViewById(R.id.ed_step_name);
                if (getIntent().getIntExtra("type", 0) == 0) {
                    ed_step_name.setHint("如：用车审核");
                } else {
                    ed_step_name.setHint("如：财务部审核");
                }
                // Removing the row drops it from the container, so later pickers, validation and
                // submit no longer see that step.
                rootView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        llytFlowContent.removeView(rootView);
                    }
                });
                rootView.findViewById(R.id.rlyt_step).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every admin starts as selectable (true) and is switched to false once
                        // found in another approver or proxy field. Duplicate usernames in alist
                        // collapse into one key, and containsKey keeps prompt text or empty labels
                        // from becoming entries.
                        Map<String, Boolean> sleAdmin = new HashMap<>();
                        for (int i = 0; i < alist.size(); i++) {
                            sleAdmin.put(alist.get(i).username, true);
                        }
                        if (sleAdmin.containsKey(tvStep1.getText().toString()))
                            sleAdmin.put(tvStep1.getText().toString(), false);
                        if (sleAdmin.containsKey(tvStepProxy1.getText().toString()))
                            sleAdmin.put(tvStepProxy1.getText().toString(), false);
                        // The loop skips only this row's own approver view (reference comparison),
                        // so the current choice stays selectable, while this row's proxy is
                        // excluded. Example: admins A, B, C, first step approver A, this row's
                        // proxy B: the dialog shows the prompt and C, plus this row's current
                        // approver if it is one of the admins.
                        for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
                            View rootView = llytFlowContent.getChildAt(i);
                            TextView tv_step_item = rootView.findViewById(R.id.tv_step);
                            TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
                            if (tv_step != tv_step_item && sleAdmin.containsKey(tv_step_item.getText().toString()))
                                sleAdmin.put(tv_step_item.getText().toString(), false);
                            if (sleAdmin.containsKey(tv_step_proxy_item.getText().toString()))
                                sleAdmin.put(tv_step_proxy_item.getText().toString(), false);

                        }

                        // The prompt is placed first so picking index 0 writes the prompt back and
                        // clears the choice; the rest follow HashMap key order, which is not the
                        // order of alist.
                        List<String> retList = new ArrayList<>();
                        retList.add("请选择");
                        for (String key : sleAdmin.keySet()) {
                            if (sleAdmin.get(key)) retList.add(key);
                        }
                        String[] array = new String[retList.size()];
                        final String[] testItems = retList.toArray(array);
                        final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity.this, testItems);
                        dialog.title("请选择").show();
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The selected entry's text becomes the approver; submit and
                                // ParamCheck later read this text, not an id.
                                tv_step.setText(testItems[position]);
                                dialog.dismiss();
                            }
                        });

                    }
                });
                rootView.findViewById(R.id.rlyt_step_proxy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same filtering as the row's approver picker, but this time the row's own
                        // proxy view is skipped and its approver excluded, so one admin cannot be
                        // both approver and proxy of a row.
                        Map<String, Boolean> sleAdmin = new HashMap<>();
                        for (int i = 0; i < alist.size(); i++) {
                            sleAdmin.put(alist.get(i).username, true);
                        }
                        if (sleAdmin.containsKey(tvStep1.getText().toString()))
                            sleAdmin.put(tvStep1.getText().toString(), false);
                        if (sleAdmin.containsKey(tvStepProxy1.getText().toString()))
                            sleAdmin.put(tvStepProxy1.getText().toString(), false);
                        for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
                            View rootView = llytFlowContent.getChildAt(i);
                            TextView tv_step_item = rootView.findViewById(R.id.tv_step);
                            TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
                            if (sleAdmin.containsKey(tv_step_item.getText().toString()))
                                sleAdmin.put(tv_step_item.getText().toString(), false);
                            if (tv_step_proxy != tv_step_proxy_item && sleAdmin.containsKey(tv_step_proxy_item.getText().toString()))
                                sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
                        }
                        List<String> retList = new ArrayList<>();
                        // The optional prompt is index 0; choosing it leaves a label that matches
                        // no username, so this step is sent with stepProxyAdmin 0.
                        retList.add("请选择(可不选)");
                        for (String key : sleAdmin.keySet()) {
                            if (sleAdmin.get(key)) retList.add(key);
                        }
                        String[] array = new String[retList.size()];
                        final String[] testItems = retList.toArray(array);
                        final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity.this, testItems);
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
        });
        carSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless ParamCheck passes; it returns false after showing a toast
                // for the first problem found.
                if (ParamCheck()) {
                    showLoading();
                    // The first step is always the head of the list, followed by the rows in
                    // container order, so the list order is the step order sent.
                    EditFlowReq.EditUseCarFlowStepBudle budle = new EditFlowReq.EditUseCarFlowStepBudle();
                    budle.list = new ArrayList<>();
                    EditFlowReq.EditUseCarFlowStep step1 = new EditFlowReq.EditUseCarFlowStep();
                    step1.stepName = edStepName1.getText().toString();
                    // Ids default to 0 and are replaced only when a username equals the shown text
                    // exactly; with duplicate usernames the last matching account in alist wins.
                    step1.stepAdmin = 0;
                    step1.stepProxyAdmin = 0;
                    for (int j = 0; j < alist.size(); j++) {
                        if (TextUtils.equals(alist.get(j).username, tvStep1.getText().toString())) {
                            step1.stepAdmin = alist.get(j).id;
                        }
                        if (TextUtils.equals(alist.get(j).username, tvStepProxy1.getText().toString())) {
                            step1.stepProxyAdmin = alist.get(j).id;
                        }
                    }

                    budle.list.add(step1);
                    for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
                        EditFlowReq.EditUseCarFlowStep step = new EditFlowReq.EditUseCarFlowStep();
                        EditText ed_step_name = llytFlowContent.getChildAt(i).findViewById(R.id.ed_step_name);
                        step.stepName = ed_step_name.getText().toString();
                        step.stepAdmin = 0;
                        step.stepProxyAdmin = 0;
                        TextView tv_step = llytFlowContent.getChildAt(i).findViewById(R.id.tv_step);
                        TextView tv_step_proxy = llytFlowContent.getChildAt(i).findViewById(R.id.tv_step_proxy);
                        for (int j = 0; j < alist.size(); j++) {
                            if (TextUtils.equals(alist.get(j).username, tv_step.getText().toString())) {
                                step.stepAdmin = alist.get(j).id;
                            }
                            if (TextUtils.equals(alist.get(j).username, tv_step_proxy.getText().toString())) {
                                step.stepProxyAdmin = alist.get(j).id;
                            }
                        }

                        budle.list.add(step);
                    }
                    // The default department label matches no departmentname, so it is sent as
                    // department 0, as is any label when dlist is still empty.
                    long department = 0;
                    for (int j = 0; j < dlist.size(); j++) {
                        if (TextUtils.equals(dlist.get(j).departmentname, tvDepartmentName.getText().toString())) {
                            department = dlist.get(j).id;
                        }
                    }
                    // flowId is 0 for a new flow, so the same request covers both creating and
                    // editing; the reply is handled in the EditFlowReq branch of
                    // onResponseSuccess.
                    HttpGet(new EditFlowReq(getIntent().getLongExtra("flowId", 0), getIntent().getIntExtra("type", 0), "", department, budle));
                }
            }

        });
        rlytDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The array is one longer than dlist because index 0 holds the default label, so
                // department i of dlist sits at index i + 1.
                String ss[] = new String[dlist.size() + 1];
                ss[0] = "默认(没有设置流程的部门)";
                final String[] testItems = ss;
                for (int i = 0; i < dlist.size(); i++) {
                    testItems[i + 1] = dlist.get(i).departmentname;
                }
                final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity.this, testItems);
                dialog.title("请选择").show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvDepartmentName.setText(testItems[position]);
                        dialog.dismiss();
                    }
                });

            }
        });
        // Picker for the first step's approver: it excludes the first step's proxy and every
        // approver and proxy of the rows, and lists the remaining admins after the prompt.
        rlytStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Boolean> sleAdmin = new HashMap<>();
                for (int i = 0; i < alist.size(); i++) {
                    sleAdmin.put(alist.get(i).username, true);
                }
                if (sleAdmin.containsKey(tvStepProxy1.getText().toString()))
                    sleAdmin.put(tvStepProxy1.getText().toString(), false);
                for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
                    View rootView = llytFlowContent.getChildAt(i);
                    TextView tv_step_item = rootView.findViewById(R.id.tv_step);
                    TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
                    if (sleAdmin.containsKey(tv_step_item.getText().toString()))
                        sleAdmin.put(tv_step_item.getText().toString(), false);
                    if (sleAdmin.containsKey(tv_step_proxy_item.getText().toString()))
                        sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
                }
                List<String> retList = new ArrayList<>();
                retList.add("请选择");
                for (String key : sleAdmin.keySet()) {
                    if (sleAdmin.get(key)) retList.add(key);
                }
                String[] array = new String[retList.size()];
                final String[] testItems = retList.toArray(array);
                final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity.this, testItems);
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
        // Picker for the first step's proxy: it excludes the first step's approver and all row
        // selections, and its optional prompt at index 0 lets the proxy be cleared.
        rlytStepProxy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Boolean> sleAdmin = new HashMap<>();
                for (int i = 0; i < alist.size(); i++) {
                    sleAdmin.put(alist.get(i).username, true);
                }
                if (sleAdmin.containsKey(tvStep1.getText().toString()))
                    sleAdmin.put(tvStep1.getText().toString(), false);
                for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
                    View rootView = llytFlowContent.getChildAt(i);
                    TextView tv_step_item = rootView.findViewById(R.id.tv_step);
                    TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
                    if (sleAdmin.containsKey(tv_step_item.getText().toString()))
                        sleAdmin.put(tv_step_item.getText().toString(), false);
                    if (sleAdmin.containsKey(tv_step_proxy_item.getText().toString()))
                        sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
                }
                List<String> retList = new ArrayList<>();
                retList.add("请选择(可不选)");
                for (String key : sleAdmin.keySet()) {
                    if (sleAdmin.get(key)) retList.add(key);
                }
                String[] array = new String[retList.size()];
                final String[] testItems = retList.toArray(array);
                final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity.this, testItems);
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
     * Checks run in form order: department, first step name, first step approver, then each row's
     * name and approver; proxies are never checked because they may be left unset. Selections are
     * detected only by comparing against the exact prompt text, so any other label, including the
     * default department label, passes.
     */
    private boolean ParamCheck() {
        if (TextUtils.equals(tvDepartmentName.getText().toString(), "请选择")) {
            Toast.makeText(this, "请选择适用部门", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(edStepName1.getText().toString())) {
            Toast.makeText(this, "请填写步骤名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.equals(tvStep1.getText().toString(), "请选择")) {
            Toast.makeText(this, "请选择审批人", Toast.LENGTH_SHORT).show();
            return false;
        }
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


    /**
     * Dispatches on the request tag and treats resultCode 1000 as success for each branch; the
     * loading indicator is dismissed first for every response, whatever its tag or code.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetFlowDetailReq":
                GetFlowDetailRes.GetFlowDetailEty flowDetailEty = (GetFlowDetailRes.GetFlowDetailEty) response.getReturnObject();
                if (resultCode == 1000) {
                    edFlowName.setText(flowDetailEty.info.flowname);
                    // The default label is set first and replaced only if dlist already holds a
                    // department with the flow's departmentid, so the name resolves only when the
                    // department list has arrived before the detail.
                    tvDepartmentName.setText("默认(没有设置流程的部门)");
                    for (GetDepartmentListRes.GetDepartmentItem item : dlist) {
                        if (item.id == flowDetailEty.info.departmentid) {
                            tvDepartmentName.setText(item.departmentname);
                            break;
                        }
                    }
                    // Step 0 of the detail fills the fixed first step; an empty proxy name is
                    // shown as the optional prompt so ParamCheck and submit treat it as unset.
                    if (flowDetailEty.step != null && flowDetailEty.step.size() > 0) {
                        edStepName1.setText(flowDetailEty.step.get(0).stepname);
                        tvStep1.setText(flowDetailEty.step.get(0).adminname);
                        tvStepProxy1.setText(TextUtils.isEmpty(flowDetailEty.step.get(0).proxyname) ? "请选择(可不选)" : flowDetailEty.step.get(0).proxyname);
                    }
                    // Steps from index 1 onward each become a new row appended after any rows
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
                            rootView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    llytFlowContent.removeView(rootView);
                                }
                            });
                            // These loaded rows use simpler pickers than added rows: every admin
                            // username in alist order, no prompt entry and no exclusion of names
                            // used elsewhere.
                            rootView.findViewById(R.id.rlyt_step).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final String[] testItems = new String[alist.size()];
                                    for (int i = 0; i < alist.size(); i++) {
                                        testItems[i] = alist.get(i).username;
                                    }
                                    final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity.this, testItems);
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
                            rootView.findViewById(R.id.rlyt_step_proxy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final String[] testItems = new String[alist.size()];
                                    for (int i = 0; i < alist.size(); i++) {
                                        testItems[i] = alist.get(i).username;
                                    }
                                    final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity.this, testItems);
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
            case "GetDepartmentListReq":
                GetDepartmentListRes.GetDepartmentEty ety = (GetDepartmentListRes.GetDepartmentEty) response.getReturnObject();
                // Results are appended, so a repeated response would add the same departments
                // again; on any other code the list stays as it was.
                if (resultCode == 1000) dlist.addAll(ety.list);
                break;
            case "GetAdminAcountListReq":
                GetAdminAcountListRes.GetAdminAcountEty adminAcountEty = (GetAdminAcountListRes.GetAdminAcountEty) response.getReturnObject();
                if (resultCode == 1000) alist.addAll(adminAcountEty.list);
                break;
            case "EditFlowReq":
                EditFlowRes.EditFlowEty ret = (EditFlowRes.EditFlowEty) response.getReturnObject();
                // The server message is shown for every result, and the screen closes only on
                // 1000, keeping the form open to correct and resubmit otherwise.
                Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000) {
                    finish();
                }
                break;
            case "DeleteFlowReq":
                // Closes the screen on any delete response, without checking resultCode.
                finish();
                break;
        }
    }

}
