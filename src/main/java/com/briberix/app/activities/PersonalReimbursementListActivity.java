/*
 * Shows the user's reimbursement entries from the last 90 days as an expandable list and handles
 * the replies of several requests. onCreate fixes the date window and wires the list,
 * pull-to-refresh, back and title. onResume and refresh both send the same list request, and
 * replies come back through onResponseSuccess keyed by request tag. Entries are grouped with their
 * expense users as sub-items so the adapter can expand them. The same callback handles a
 * qualification reply that either opens the expense form or asks for an enterprise code, whose
 * bind result arrives separately through onReceivedData.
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.PersonalNewDayReimbursementAdapter;
import com.briberix.app.data.DepartmentData;
import com.briberix.app.data.EntData;
import com.briberix.app.http.Req.user.GetReimbursementListReq;
import com.briberix.app.http.Res.enterprise.GetNewReimbursementListRes;
import com.briberix.app.http.Res.user.DeleteReimbursementRes;
import com.briberix.app.http.Res.user.QueryVehicleQualificationsRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements CFHttpEngine.DataListener so the enterprise-binding call can report back through
 * onReceivedData. That path is separate from the tag-based onResponseSuccess path used by HttpGet.
 */
public class PersonalReimbursementListActivity extends BaseActivity implements CFHttpEngine.DataListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;

    /**
     * Holds the task returned by the enterprise-binding call. It is handed to the loading dialog
     * helper together with the context.
     */
    private AsyncTask mBindEnterpriseTask;
    private Context mContext;



    /**
     * Backing list shared with the adapter by reference. It is cleared and refilled in place, so
     * the adapter reflects changes only after notifyDataSetChanged.
     */
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    PersonalNewDayReimbursementAdapter adapter;
    /**
     * Query window in epoch milliseconds. It is set once in onCreate and reused by every list
     * request, so the screen keeps the window it opened with.
     */
    public long startTime = 0;
    public long endTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_reimbursement_list);
        StatusBarCompat.setStatusBarColor(this,0xFFFFFFFF,true);
        setTitle("申请报销");
        mContext = this;
        ButterKnife.bind(this);
        // Example: opened at instant T, endTime is T and startTime is T minus 90 calendar days.
        // Calendar.add carries the change across month and year boundaries.
        Calendar cal = Calendar.getInstance();
        endTime = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, -90);
        startTime = cal.getTimeInMillis();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter gets this activity and the shared list. Its id, isExpect and isGoToOver
        // values are read later when the expense form is opened.
        adapter = new PersonalNewDayReimbursementAdapter(this,list);
        viewRecycler.setAdapter(adapter);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());

        // Refresh resends page 1 with the same window. The spinner is stopped when the reply for
        // that tag arrives.
        swipeRefreshWidget.setOnRefreshListener(() -> {
            showLoading();
            HttpGet(new GetReimbursementListReq(1,startTime, endTime));
        });
        back.setOnClickListener(v -> {
            finish();
        });
        // Tapping the title jumps back to the first entry.
        title.setOnClickListener(v->{viewRecycler.scrollToPosition(0);});

    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Reloads on every return to the screen, so entries changed elsewhere appear without a
        // manual refresh.
        HttpGet(new GetReimbursementListReq(1,startTime, endTime));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // The loading indicator is dismissed for every tag before branching, so each request that
        // called showLoading relies on its own reply to hide it.
        dismissLoading();
        switch (tag) {
            case "GetReimbursementListReq":
                swipeRefreshWidget.setRefreshing(false);
                GetNewReimbursementListRes.GetNewReimbursementListEty ret = (GetNewReimbursementListRes.GetNewReimbursementListEty) response.getReturnObject();
                // Only result code 1000 is taken as success. Any other code shows the reply's msg
                // and keeps the old list.
                if (resultCode == 1000) {
                     list.clear();
                        // The empty-state message is shown exactly when the reply has no entries.
                        tvShowMsg.setVisibility(ret.list.size()>0?View.GONE:View.VISIBLE);

                    // Each entry's viewExpenseUsers are attached as sub-items before the entry is
                    // added. An entry with 3 users becomes one group with 3 children; an entry
                    // with none has no children.
                    for (int i = 0; i < ret.list.size(); i++) {
                        for (int j = 0; j < ret.list.get(i).viewExpenseUsers.size(); j++) {
                            ret.list.get(i).addSubItem(ret.list.get(i).viewExpenseUsers.get(j));
                        }
                        list.add(ret.list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // Expands the first group after reloading, so its users show without a tap.
                    adapter.expand(0);
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "QueryVehicleQualificationsReq":

                QueryVehicleQualificationsRes.QueryVehicleQualificationsEty ety =
                        (QueryVehicleQualificationsRes.QueryVehicleQualificationsEty)response.getReturnObject();
                if(resultCode == 1000){
                    // On success, the expense form opens with the id, isExpect and isGoToOver
                    // values the adapter holds; the last is passed under the key isOver.
                    Intent intent = new Intent(mContext, PersonalApplyExpenseActivity2.class);
                    intent.putExtra("id",adapter.id);
                    intent.putExtra("isExpect",adapter.isExpect);
                    intent.putExtra("isOver",adapter.isGoToOver);
                    startActivity(intent);
                }else if(TextUtils.equals(ety.msg,"请绑定企业后才能申请用车")
                        ||TextUtils.equals(ety.msg,"您已被管理员移除企业，如需再次使用，请重新绑定企业邀请码，管理员审核之后可再次使用")
                        ||TextUtils.equals(ety.msg,"您的信息审核不通过，请重新核对后，再次绑定企业号")){
                    // Reached only when msg equals one of the three fixed texts checked above. The
                    // user is told a binding is needed and is asked for an enterprise code.
                    UtilDialog.showNormalToast("请绑定企业后才能申请报销");
                    // The prompt accepts digits only and enables confirm only for exactly 6
                    // characters, through inputRangeRes(6, 6, ...). The false passed to input also
                    // rejects empty text.
                    new MaterialDialog.Builder(mContext)
                            .title("请输入企业码")
                            .inputType(InputType.TYPE_CLASS_NUMBER)
                            .dividerColorRes(R.color.black)
                            .inputRangeRes(6,6,R.color.color_blue)
                            .positiveText("确定")
                            .positiveColorRes(R.color.color_blue)
                            .negativeText("返回")
                            .negativeColorRes(R.color.color_blue)
                            .input("", "", false, (dialog1, input) -> {
                                String code = input.toString();
                                // A second guard against an empty code, showing a toast and
                                // sending nothing.
                                if(TextUtils.isEmpty(code)){
                                    UtilDialog.showNormalToast("企业码不能为空");
                                    return;
                                }else{
                                    // The bind result does not come through onResponseSuccess; it
                                    // arrives in onReceivedData.
                                    mBindEnterpriseTask =CFHttpEngine.getInstance().personalBindEnterprise(code,PersonalReimbursementListActivity.this);
                                    UtilDialog.showDialogLoading(mContext,getString(R.string.tip_is_loading), mBindEnterpriseTask);
                                }
                            })
                            .show();
                }else{
                    // Any other failure gets this fixed message, so the server's own msg is not
                    // shown in this branch.
                    Toast.makeText(mContext,"您的账号未审核，不能申请报销",Toast.LENGTH_SHORT).show();

                }

                break;
            case "DeleteReimbursementReq":
                DeleteReimbursementRes.DeleteReimbursementEty deleteRet =
                        (DeleteReimbursementRes.DeleteReimbursementEty) response.getReturnObject();
                // After a successful delete, the reply's msg is shown and the whole list is
                // fetched again instead of the row being removed locally.
                if (resultCode == 1000) {
                    Toast.makeText(this,deleteRet.msg,Toast.LENGTH_SHORT).show();
                    showLoading();
                    HttpGet(new GetReimbursementListReq(1,startTime, endTime));
                }
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // errorId 1 is handled as a network failure and only shows the tip_net_is_not_available
        // text.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
           UtilDialog.dismissLoadingDialog(mContext);
           UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else {
            switch (apiId) {
                // The apiId 3 reply is read as EntData after the loading dialog is closed. A null
                // object is ignored. On result code 1000, DepartmentSelectActivity opens with the
                // returned department list and formHome set to true; other codes show the reply's
                // message.
                case CFHttpEngine.API_PERSONAL_BIND_ENTERPRISE:
                    UtilDialog.dismissLoadingDialog(mContext);
                    if (object != null) {
                        EntData data = (EntData)object;
                        if (data.getResultCode() == 1000) {
                            // This local list shadows the activity's list field, so the displayed
                            // entries are untouched.
                            ArrayList<DepartmentData> list = data.getList();
                            Intent intent = new Intent(mContext, DepartmentSelectActivity.class);
                            intent.putExtra("department_datas", list);
                            intent.putExtra("formHome", true);
                            startActivity(intent);
                        } else {
                            UtilDialog.showNormalToast(data.getMsg());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
