/*
 * Lets a user review pending reimbursement applications: it loads them as expandable groups, lets
 * the user tick sub-items one by one or all at once, and then either sends an approve request for
 * the ticked ids or opens RefuseActivity to reject a single one. The shared list feeds
 * EntNewDayReimbursementAdapter. calculate walks that list to rebuild idList and the displayed
 * total, and the agree and refuse buttons read idList. A successful approval, a successful return
 * from RefuseActivity, a swipe and every onResume each reload the list and clear the select-all
 * box. Server replies arrive in onResponseSuccess and are routed by their tag.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.EntNewDayReimbursementAdapter;
import com.briberix.app.data.DepartmentData;
import com.briberix.app.data.EntData;
import com.briberix.app.http.Req.enterprise.GetEnterpriseReimbursementApplyReq;
import com.briberix.app.http.Req.enterprise.OptReimbursementReq;
import com.briberix.app.http.Res.enterprise.GetEnterpriseReimbursementApplyRes;
import com.briberix.app.http.Res.enterprise.OptReimbursementRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.UtilDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EnterpriseSubmitExamineActivity2 extends BaseActivity implements CFHttpEngine.DataListener {
    EntNewDayReimbursementAdapter adapter;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_total_amount)
    public TextView tvTotalAmount;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    private AsyncTask mBindEnterpriseTask;

    private Context mContext;


    /**
     * Top-level rows handed to the adapter by reference, so the screen updates by clearing and
     * refilling this list and then calling notifyDataSetChanged. Entries with item type 0 are
     * group headers, and their sub-items are the individual applications.
     */
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    /**
     * Ids of the ticked sub-items as strings, rebuilt from scratch by calculate; the agree and
     * refuse buttons act on whatever it held after the last calculate call.
     */
    ArrayList<String> idList = new ArrayList<>();
    private float total = 0.0f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_ent_reimbursement_list);
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF, true);
        setTitle("申请报销");
        mContext = this;

        ButterKnife.bind(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new EntNewDayReimbursementAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());


        swipeRefreshWidget.setOnRefreshListener(() -> {
            showLoading();
            HttpGet(new GetEnterpriseReimbursementApplyReq(1, 0, 0));
            cbAll.setChecked(false);
        });

        back.setOnClickListener((view) -> finish());

        title.setOnClickListener(v -> viewRecycler.scrollToPosition(0));

        // Approval works on one or many ids: they are joined with commas and sent only after the
        // user confirms in the dialog.
        tvAgree.setOnClickListener(view -> {
            if (!idList.isEmpty()) {
                String id = arrayList2String(idList);
                new MaterialDialog.Builder(mContext)
                        .title("通过报销申请")
                        .content("你确定通过勾选的报销申请吗？")
                        .theme(Theme.LIGHT)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog1, which) -> {
                            showLoading();
                            HttpGet(new OptReimbursementReq(id, 1, ""));
                        })
                        .show();
            } else {
                Toast.makeText(this, "审批不能为空，请重新选择", Toast.LENGTH_SHORT).show();
            }
        });
        // Rejection is limited to exactly one ticked item, whose id is parsed to a long for
        // RefuseActivity; request code 100 is matched in onActivityResult.
        tvRefuse.setOnClickListener(view -> {
            if (idList.size() > 1) {
                Toast.makeText(this, "拒绝审批不支持批量操作，请单选拒绝", Toast.LENGTH_SHORT).show();
            } else if (idList.size() == 1) {
                String id = arrayList2String(idList);
                Intent intent = new Intent(mContext, RefuseActivity.class);
                intent.putExtra("id", Long.parseLong(id));
                startActivityForResult(intent, 100);
            } else {
                Toast.makeText(this, "审批不能为空，请重新选择", Toast.LENGTH_SHORT).show();
            }
        });
        // Select-all writes isChecked on every group header and on each of its sub-items, then
        // redraws. Rows that are not type 0 are skipped, since their state is set through their
        // group.
        cbAll.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                cbAll.setChecked(true);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getItemType() == 0) {
                        GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList lv0 = (GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList) list.get(i);
                        lv0.isChecked = true;
                        for (int j = 0; j < lv0.getSubItems().size(); j++) {
                            ((GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) lv0.getSubItems().get(j)).isChecked=true;

                        }
                    }
                }
                adapter.notifyDataSetChanged();
                calculate();
            } else {
                cbAll.setChecked(false);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getItemType() == 0) {
                        GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList lv0 = (GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList) list.get(i);
                        lv0.isChecked = false;
                        for (int j = 0; j < lv0.getSubItems().size(); j++) {
                            ((GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) lv0.getSubItems().get(j)).isChecked=false;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                calculate();
            }
        });
    }

    /**
     * Recomputes total and idList from the ticked sub-items of every group. For each item the base
     * amount is goToActualAmount when GoToSumbit is 1 and goToReferAmount otherwise, and the
     * other, road and stop amounts are added to it. For example, GoToSumbit 1, actual 50, other 5,
     * road 10 and stop 2 gives 50 + 17 = 67. Each sum goes through add, so the shown total stays
     * rounded to two decimals.
     */
    public void calculate() {
        // Both accumulators are reset first; without this, repeated calls would count ticked items
        // twice and repeat their ids.
        total = 0.0f;
        idList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 0) {
                GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList lv0 = (GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList) list.get(i);
                for (int j = 0; j < lv0.getSubItems().size(); j++) {
                    if (((GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) lv0.getSubItems().get(j)).isChecked) {
                        GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins lv1 = (GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) lv0.getSubItems().get(j);
                        float other = lv1.GoToOtherAmount + lv1.GoToRoadAmount + lv1.GoToStopAmount;
                        float itemFee = add((lv1.GoToSumbit == 1 ? lv1.goToActualAmount : lv1.goToReferAmount), other);
                        total = add(total, itemFee);
                        idList.add(String.valueOf(((GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) lv0.getSubItems().get(j)).id));
                    }
                }
            }
        }
        // The float is concatenated directly, so a total of 67 appears as 67.0.
        tvTotalAmount.setText("合计：¥" + total + "");
    }

    /**
     * 提供精确的加法运算。
     *
     * @param d1 被加数
     * @param d2 加数
     * @return 两个参数的和
     */
    public static float add(float d1, float d2) {
        // The floats are widened to double before being turned into text, so the BigDecimal holds
        // the float's binary value rather than a typed decimal. The sum is narrowed back to float
        // and then rounded half-up to two places, so for example add(0.125f, 0f) gives 0.13.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        float x = b1.add(b2).floatValue();
        return new BigDecimal(Float.toString(x)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Joins the items with commas and strips the trailing one, so ["12", "34"] gives "12,34"; a
     * null or empty list gives an empty string.
     */
    public String arrayList2String(ArrayList<String> arrayList) {
        String result = "";
        if (arrayList != null && arrayList.size() > 0) {
            for (String item : arrayList) {
                result += item + ",";
            }
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from RefuseActivity or any other screen shows the
        // current applications, and resets the select-all box.
        showLoading();
        HttpGet(new GetEnterpriseReimbursementApplyReq(1, 0, 0));
        cbAll.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Only a RESULT_OK from RefuseActivity triggers a reload here; cancelling leaves
                // the list and the selection as they were.
                if (resultCode == RESULT_OK) {
                    showLoading();
                    HttpGet(new GetEnterpriseReimbursementApplyReq(1, 0, 0));
                    cbAll.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetEnterpriseReimbursementApplyReq":
                // Stops the swipe spinner whether the load succeeded or not.
                swipeRefreshWidget.setRefreshing(false);
                GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyEty ret = (GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The list is rebuilt from scratch: each group gets its viewExpenseAdmins
                    // added as sub-items before the group itself is added. The empty-message view
                    // is shown only when no groups came back.
                    list.clear();
                    tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    for (int i = 0; i < ret.list.size(); i++) {
                        for (int j = 0; j < ret.list.get(i).viewExpenseAdmins.size(); j++) {
                            ret.list.get(i).addSubItem(ret.list.get(i).viewExpenseAdmins.get(j));
                        }
                        ret.list.get(0).isExpand = true;
                        list.add(ret.list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // After the refresh, the first group is expanded so its applications are
                    // visible without a tap.
                    adapter.expand(0);
                    calculate();
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "OptReimbursementReq":
                OptReimbursementRes.OptReimbursementEty ety = (OptReimbursementRes.OptReimbursementEty) response.getReturnObject();
                // The server message is shown for both success and failure; only code 1000 reloads
                // the list and clears select-all.
                Toast.makeText(this, "" + ety.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000) {
                    showLoading();
                    HttpGet(new GetEnterpriseReimbursementApplyReq(1, 0, 0));
                    cbAll.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // errorId 1 shows the no-network toast. Otherwise apiId 3 carries an EntData: on code 1000
        // its department list is passed to DepartmentSelectActivity, and any other code shows its
        // message. A null object only closes the loading dialog.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId == CFHttpEngine.API_PERSONAL_BIND_ENTERPRISE) {
            UtilDialog.dismissLoadingDialog(mContext);
            if (null != object) {
                EntData data = (EntData) object;
                if (data.getResultCode() == 1000) {
                    ArrayList<DepartmentData> list = data.getList();
                    Intent intent = new Intent(mContext, DepartmentSelectActivity.class);
                    intent.putExtra("department_datas", list);
                    intent.putExtra("formHome", true);
                    startActivity(intent);
                } else {
                    UtilDialog.showNormalToast(data.getMsg());
                }
            }
        }
    }


}
