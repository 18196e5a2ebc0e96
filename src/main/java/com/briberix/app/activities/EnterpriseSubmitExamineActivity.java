/*
 * Shows the reimbursement review screen: it sets up a vertical RecyclerView inside a
 * SwipeRefreshLayout and asks the server for the reimbursement apply list each time the screen
 * resumes or the user pulls to refresh. The reply comes back through onResponseSuccess, which
 * closes both the loading overlay and the refresh spinner; on any result code other than 1000 the
 * server's message is shown as a toast.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetEnterpriseReimbursementApplyReq;
import com.briberix.app.http.Res.enterprise.GetEnterpriseReimbursementApplyRes;
import com.briberix.app.http.base.BaseResponse;

/***
 * 报销审核
 */
public class EnterpriseSubmitExamineActivity extends BaseActionBarActivity {
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_submit_examine);
        this.setTitle("报销审核");
        ButterKnife.bind(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        // The overlay opened here is closed by dismissLoading in onResponseSuccess, which runs
        // after the request sent from onResume.
        showLoading();
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpGet(new GetEnterpriseReimbursementApplyReq(1,0,0));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the data is reloaded after leaving and coming
        // back, not only on first launch.
        HttpGet(new GetEnterpriseReimbursementApplyReq(1,0,0));
    }
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetEnterpriseReimbursementApplyReq":
                // Stops the pull-to-refresh spinner, which would otherwise keep spinning after a
                // swipe.
                swipeRefreshWidget.setRefreshing(false);
                GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyEty  ret = (GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyEty ) response.getReturnObject();
                if (resultCode==1000){

                }else{
                    Toast.makeText(this,ret.msg,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
