/*
 * Lets the user build or edit a multi-step approval flow: a fixed first step plus any number of
 * added rows, each holding a step name, a required approver and an optional proxy approver.
 * onCreate reads the intent extras and requests the admin account list, plus the flow's detail
 * when a non-zero flowId is passed. Both replies arrive in onResponseSuccess, keyed by request
 * tag. The admin list (alist) is the shared state behind every picker dialog and behind the save
 * step, which maps the usernames shown on screen back to admin ids. Save runs ParamCheck first,
 * then sends one EditFlowReq listing the fixed step followed by the rows in on-screen order.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.EditFlowReq;
import com.briberix.app.http.Req.enterprise.GetAdminAcountListReq;
import com.briberix.app.http.Req.enterprise.GetFlowDetailReq;
import com.briberix.app.http.Res.enterprise.EditFlowRes;
import com.briberix.app.http.Res.enterprise.GetAdminAcountListRes;
import com.briberix.app.http.Res.enterprise.GetDepartmentListRes;
import com.briberix.app.http.Res.enterprise.GetFlowDetailRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Step 1 lives in fixed views bound by ButterKnife, while steps 2 and later are inflated rows
 * inside llytFlowContent. Every step collection walks those children in index order, so the view
 * hierarchy itself is the list of extra steps.
 */
public class EnterpriseEditFlowActivity2 extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.llyt_flow_content)
    LinearLayout llytFlowContent;
    @BindView(R.id.ed_step_name_1)
    EditText edStepName1;
    @BindView(R.id.tv_step_1)
    TextView tvStep1;
    @BindView(R.id.rlyt_step_1)
    RelativeLayout rlytStep1;
    @BindView(R.id.tv_step_proxy_1)
    TextView tvStepProxy1;
    @BindView(R.id.rlyt_step_proxy_1)
    RelativeLayout rlytStepProxy1;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Filled only when a GetDepartmentListReq reply with result code 1000 arrives.
     */
    List<GetDepartmentListRes.GetDepartmentItem> dlist = new ArrayList<>();
    /**
     * Appended to on each successful GetAdminAcountListReq reply. Until it fills, pickers offer
     * only their placeholder and every username lookup at save leaves the admin id at 0.
     */
    List<GetAdminAcountListRes.AdminAcountItem> alist = new ArrayList<>();
    /**
     * A flowid of 0 marks a new flow. departmentid is passed through unchanged into the save
     * request.
     */
    long flowid = 0, departmentid = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_edit_flow2);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);
        // Both extras default to 0 when absent, which for flowId means no detail request is made.
        flowid = getIntent().getLongExtra("flowId", 0);
        departmentid = getIntent().getLongExtra("departId", 0);
        if (flowid != 0) {
            // The row views built from this reply are added to llytFlowContent, so they land after
            // any rows the user may already have added.
            HttpGet(new GetFlowDetailReq(getIntent().getLongExtra("flowId", 0)));
        }
        title.setText(getIntent().getStringExtra("name"));
        // One loading indicator covers both requests, and onResponseSuccess dismisses it on
        // whichever reply arrives first.
        showLoading();
        HttpGet(new GetAdminAcountListReq());
        back.setOnClickListener((v) -> {
            finish();
        });

        // Each tap appends one inflated row. Its delete, approver and proxy handlers capture that
        // row's own views, so each row edits only itself.
        tvAdd.setOnClickListener((view) -> {
            View rootView = LayoutInflater.from(this).inflate(R.layout.include_edit_use_car_flow, null);
            TextView tv_step = rootView.findViewById(R.id.tv_step);
            TextView tv_step_proxy = rootView.findViewById(R.id.tv_step_proxy);
            EditText ed_step_name = rootView.findViewById(R.id.ed_step_name);
            // The "type" extra only changes the hint text here, but it is also sent as the flow
            // type when saving.
            if (getIntent().getIntExtra("type", 0) == 0) ed_step_name.setHint("如：用车审核");
            else ed_step_name.setHint("如：财务部审核");
            rootView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once removed, the row is no longer a child, so ParamCheck, the pickers and
                    // save all stop seeing it.
                    llytFlowContent.removeView(rootView);
                }
            });
            rootView.findViewById(R.id.rlyt_step).setOnClickListener(v -> pickStepAdmin(tv_step));
            // Mirror of the approver picker for this row's proxy. Its placeholder text differs
            // from the approver's, and ParamCheck only tests the approver placeholder, which keeps
            // the proxy optional.
            rootView.findViewById(R.id.rlyt_step_proxy).setOnClickListener(v -> pickStepProxy(tv_step_proxy));
            // New rows are appended at the end, and that position becomes the step's order in the
            // saved flow.
            llytFlowContent.addView(rootView);

        });
        save.setOnClickListener((view) -> {
            if (ParamCheck()) {
                showLoading();
                EditFlowReq.EditUseCarFlowStepBudle budle = new EditFlowReq.EditUseCarFlowStepBudle();
                budle.list = new ArrayList<>();
                // Ids default to 0 and stay 0 when the text matches no username, as with a
                // placeholder or an empty admin list.
                EditFlowReq.EditUseCarFlowStep step1 = new EditFlowReq.EditUseCarFlowStep();
                step1.stepName = edStepName1.getText().toString();
                step1.stepAdmin = 0;
                step1.stepProxyAdmin = 0;
                // A linear scan through all of alist. If two accounts share a username, the later
                // one's id wins.
                for (int j = 0; j < alist.size(); j++) {
                    if (TextUtils.equals(alist.get(j).username, tvStep1.getText().toString())) {
                        step1.stepAdmin = alist.get(j).id;
                    }
                    if (TextUtils.equals(alist.get(j).username, tvStepProxy1.getText().toString())) {
                        step1.stepProxyAdmin = alist.get(j).id;
                    }
                }
                budle.list.add(step1);
                // Steps 2 and later follow step1 in child order, so the request lists steps
                // exactly as they appear on screen.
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
                // flowId is re-read from the intent, so 0 is sent for a new flow. The empty string
                // argument is passed as is.
                HttpGet(new EditFlowReq(getIntent().getLongExtra("flowId", 0), getIntent().getIntExtra("type", 0), "", departmentid, budle));
            }
        });
        // Step 1's approver picker excludes step 1's proxy and every row's approver and proxy. It
        // never excludes tvStep1's own text, so the current choice stays listed.
        rlytStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Boolean> sleAdmin = new HashMap<String, Boolean>();
                for (int i = 0; i < alist.size(); i++) {
                    sleAdmin.put(alist.get(i).username, true);
                }
                // Only the step 1 proxy is checked among the fixed views, since the approver being
                // picked is tvStep1 itself.
                if (sleAdmin.containsKey(tvStepProxy1.getText().toString())) sleAdmin.put(tvStepProxy1.getText().toString(), false);
                for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
                    View rootView = llytFlowContent.getChildAt(i);
                    TextView tv_step = rootView.findViewById(R.id.tv_step);
                    TextView tv_step_proxy = rootView.findViewById(R.id.tv_step_proxy);
                    if (sleAdmin.containsKey(tv_step.getText().toString())) sleAdmin.put(tv_step.getText().toString(),false);
                    if (sleAdmin.containsKey(tv_step_proxy.getText().toString())) sleAdmin.put(tv_step_proxy.getText().toString(), false);
                }
                List<String> retList = new ArrayList<String>();
                retList.add("请选择");
                for(String key : sleAdmin.keySet()){
                    if (sleAdmin.get(key))retList.add(key);
                }
                String[] array= new String[retList.size()];
                String[] testItems=retList.toArray(array);
                final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity2.this, testItems);
                dialog.title("请选择").show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id  ) {
                        tvStep1.setText(testItems[position]);
                        dialog.dismiss();
                    }
                });
            }
        });
        // Step 1's proxy picker excludes step 1's approver and every row's names, but leaves its
        // own current value available.
        rlytStepProxy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Boolean> sleAdmin = new HashMap<String, Boolean>();
                for (int i = 0; i < alist.size(); i++) {
                    sleAdmin.put(alist.get(i).username, true);
                }
                if (sleAdmin.containsKey(tvStep1.getText().toString())) sleAdmin.put(tvStep1.getText().toString(), false);
                for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
                    View rootView = llytFlowContent.getChildAt(i);
                    TextView tv_step = rootView.findViewById(R.id.tv_step);
                    TextView tv_step_proxy = rootView.findViewById(R.id.tv_step_proxy);
                    if (sleAdmin.containsKey(tv_step.getText().toString())) sleAdmin.put(tv_step.getText().toString(),false);
                    if (sleAdmin.containsKey(tv_step_proxy.getText().toString())) sleAdmin.put(tv_step_proxy.getText().toString(), false);
                }
                List<String> retList = new ArrayList<String>();
                // This placeholder is not tested by ParamCheck, so selecting it leaves step 1
                // without a proxy, and stepProxyAdmin stays 0 at save.
                retList.add("请选择(可不选)");
                for(String key : sleAdmin.keySet()){
                    if (sleAdmin.get(key))retList.add(key);
                }
                String[] array= new String[retList.size()];
                String[] testItems=retList.toArray(array);
                final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity2.this, testItems);
                dialog.title("请选择").show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id  ) {
                        tvStepProxy1.setText(testItems[position]);
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Checks that step 1 and then each row, in order, have a non-empty name and an approver other
     * than the placeholder. The first failure shows a toast and returns false, so at most one
     * message appears. Proxies are not checked.
     */
    private boolean ParamCheck() {
        if (TextUtils.isEmpty(edStepName1.getText().toString())) {
            Toast.makeText(this, "请填写步骤名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        // This is an exact text match against the placeholder, so any other text passes, including
        // a name that matches no account and so saves as id 0.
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

    /** The approver picker of a flow row: the names no other step uses yet, after the placeholder. */
    private void pickStepAdmin(TextView tv_step) {
        // Builds an availability map: every username starts as true, then names
        // already used as an approver or proxy anywhere are set to false. Example:
        // alist holds A, B and C, tvStep1 shows A and another row's proxy shows B, so
        // the dialog lists the placeholder and C. Duplicate usernames in alist
        // collapse into one key.
        Map<String, Boolean> sleAdmin = new HashMap<String, Boolean>();
        for (int i = 0; i < alist.size(); i++) {
            sleAdmin.put(alist.get(i).username, true);
        }
        // The containsKey guard keeps placeholder texts and names not in alist out of
        // the map, so they never become options.
        if (sleAdmin.containsKey(tvStep1.getText().toString())) sleAdmin.put(tvStep1.getText().toString(), false);
        if (sleAdmin.containsKey(tvStepProxy1.getText().toString())) sleAdmin.put(tvStepProxy1.getText().toString(), false);
        for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
            View rootView = llytFlowContent.getChildAt(i);
            TextView tv_step_item = rootView.findViewById(R.id.tv_step);
            TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
            // This row's own approver is skipped so its current choice stays
            // selectable. Its own proxy is not skipped, which keeps one row's approver
            // and proxy different.
            if (tv_step != tv_step_item && sleAdmin.containsKey(tv_step_item.getText().toString())) sleAdmin.put(tv_step_item.getText().toString(),false);
            if (sleAdmin.containsKey(tv_step_proxy_item.getText().toString())) sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
        }
        List<String> retList = new ArrayList<String>();
        // The placeholder is always index 0. Choosing it writes the placeholder back,
        // and ParamCheck then rejects the row.
        retList.add("请选择");
        // HashMap iteration order decides the option order, so names follow hashing
        // rather than alist order or alphabetical order.
        for(String key : sleAdmin.keySet()){
            if (sleAdmin.get(key))retList.add(key);
        }
        String[] array= new String[retList.size()];
        // Because the array passed in is large enough, toArray fills and returns that
        // same array, so position maps straight into testItems.
        String[] testItems=retList.toArray(array);
        final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity2.this, testItems);
        dialog.title("请选择").show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id  ) {
                tv_step.setText(testItems[position]);
                dialog.dismiss();
            }
        });
    }

    /** The proxy picker of a flow row, its placeholder optional. */
    private void pickStepProxy(TextView tv_step_proxy) {
        Map<String, Boolean> sleAdmin = new HashMap<String, Boolean>();
        for (int i = 0; i < alist.size(); i++) {
            sleAdmin.put(alist.get(i).username, true);
        }
        if (sleAdmin.containsKey(tvStep1.getText().toString())) sleAdmin.put(tvStep1.getText().toString(), false);
        if (sleAdmin.containsKey(tvStepProxy1.getText().toString())) sleAdmin.put(tvStepProxy1.getText().toString(), false);
        for (int i = 0; i < llytFlowContent.getChildCount(); i++) {
            View rootView = llytFlowContent.getChildAt(i);
            TextView tv_step_item = rootView.findViewById(R.id.tv_step);
            TextView tv_step_proxy_item = rootView.findViewById(R.id.tv_step_proxy);
            if (sleAdmin.containsKey(tv_step_item.getText().toString())) sleAdmin.put(tv_step_item.getText().toString(),false);
            // Here the row's own proxy is skipped instead, so its current proxy stays
            // available while its own approver is excluded.
            if (tv_step_proxy != tv_step_proxy_item && sleAdmin.containsKey(tv_step_proxy_item.getText().toString())) sleAdmin.put(tv_step_proxy_item.getText().toString(), false);
        }
        List<String> retList = new ArrayList<String>();
        retList.add("请选择(可不选)");
        for(String key : sleAdmin.keySet()){
            if (sleAdmin.get(key))retList.add(key);
        }
        String[] array= new String[retList.size()];
        String[] testItems=retList.toArray(array);
        final NormalListDialog dialog = new NormalListDialog(EnterpriseEditFlowActivity2.this, testItems);
        dialog.title("请选择").show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id  ) {
                tv_step_proxy.setText(testItems[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * Dispatches on the request tag. Loading is dismissed before the switch so that every reply
     * clears the indicator.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetDepartmentListReq":
                // The return object is cast before the result code is checked, so the list is read
                // only when the code is 1000.
                GetDepartmentListRes.GetDepartmentEty ety = (GetDepartmentListRes.GetDepartmentEty) response.getReturnObject();
                if (resultCode == 1000) {
                    dlist.addAll(ety.list);
                }
                break;
            case "GetAdminAcountListReq":
                GetAdminAcountListRes.GetAdminAcountEty adminAcountEty = (GetAdminAcountListRes.GetAdminAcountEty) response.getReturnObject();
                if (resultCode == 1000) {
                    alist.addAll(adminAcountEty.list);
                }
                break;
            case "EditFlowReq":
                EditFlowRes.EditFlowEty ret = (EditFlowRes.EditFlowEty) response.getReturnObject();
                // The server message is shown whatever the result code, but the screen closes only
                // on 1000, leaving the form editable after a rejected save.
                Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000) {
                    finish();
                }
                break;
            case "GetFlowDetailReq":
                GetFlowDetailRes.GetFlowDetailEty flowDetailEty = (GetFlowDetailRes.GetFlowDetailEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The first returned step fills the fixed step 1 views, and each later step
                    // becomes an inflated row.
                    if (flowDetailEty.step != null && flowDetailEty.step.size() > 0) {
                        edStepName1.setText(flowDetailEty.step.get(0).stepname);
                        tvStep1.setText(flowDetailEty.step.get(0).adminname);
                        // An empty proxy name is shown as the optional placeholder, so it maps
                        // back to proxy id 0 when the flow is saved again.
                        tvStepProxy1.setText(TextUtils.isEmpty(flowDetailEty.step.get(0).proxyname)?"请选择(可不选)":flowDetailEty.step.get(0).proxyname);
                    }
                    if (flowDetailEty.step != null && flowDetailEty.step.size() > 1) {
                        // Starting at index 1 skips the step already placed in the fixed views.
                        // For example, a three-step flow yields two rows.
                        for (int i = 1; i < flowDetailEty.step.size(); i++) {
                            // These rows are built like the tap-added ones, with the same layout,
                            // delete behaviour and pickers.
                            View rootView = LayoutInflater.from(this).inflate(R.layout.include_edit_use_car_flow, null);
                            EditText ed_step_name = rootView.findViewById(R.id.ed_step_name);
                            TextView tv_step = rootView.findViewById(R.id.tv_step);
                            TextView tv_step_proxy = rootView.findViewById(R.id.tv_step_proxy);
                            ed_step_name.setText(flowDetailEty.step.get(i).stepname);
                            tv_step.setText(flowDetailEty.step.get(i).adminname);
                            tv_step_proxy.setText(TextUtils.isEmpty(flowDetailEty.step.get(i).proxyname)?"请选择(可不选)":flowDetailEty.step.get(i).proxyname);
                            rootView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    llytFlowContent.removeView(rootView);
                                }
                            });
                            rootView.findViewById(R.id.rlyt_step).setOnClickListener(v -> pickStepAdmin(tv_step));
                            rootView.findViewById(R.id.rlyt_step_proxy).setOnClickListener(v -> pickStepProxy(tv_step_proxy));
                            // Rows are added in server step order, which preserves that order when
                            // the flow is saved again.
                            llytFlowContent.addView(rootView);
                        }
                    }
                }
                break;
            case "DeleteFlowReq":
                // Closes the screen for this tag without checking the result code.
                finish();
                break;
        }
    }
}
