/*
 * Lists the company's reimbursement approval flow templates and leads to the screens that create
 * or edit them. The list is fetched on every resume and on pull-to-refresh. onResponseSuccess
 * replaces the shared list that the adapter displays and toggles the empty-message view. The add
 * button opens EnterpriseEditFlowActivity2, and a row tap opens EnterpriseEditFlowActivity with
 * that row's flow id; both pass type 1, and the reload on resume picks up any changes made there.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.EnterpriseSubmitFlowAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetSubmitFlowListReq;
import com.briberix.app.http.Res.enterprise.GetSubmitFlowListRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseSubmitFlowActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    EnterpriseSubmitFlowAdapter adapter;
    /**
     * Passed to the adapter by reference, so it must be changed in place (clear, then addAll)
     * rather than reassigned, or the adapter will not see new data.
     */
    private List<GetSubmitFlowListRes.GetSubmitFlowListItem> list = new ArrayList<>();
   

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_submit_flow);
        StatusBarCompat.setStatusBarColor(this,0xFFFFFFFF,true);
        this.setTitle("报销流程审批模板");

        ButterKnife.bind(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
     
        adapter = new EnterpriseSubmitFlowAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        back.setOnClickListener((v)->{
            finish();
        });
        add.setOnClickListener((v)->{
            Intent intent = new Intent(this, EnterpriseEditFlowActivity2.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { 
                // Unlike onResume, a swipe does not show the loading overlay; the swipe spinner is
                // the only indicator and is stopped in onResponseSuccess.
                HttpGet(new GetSubmitFlowListReq());
            }
        });
        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(EnterpriseSubmitFlowActivity.this,EnterpriseEditFlowActivity.class);
                // The flow id is read from the adapter's data at the tapped position.
                intent.putExtra("flowId",adapter.getData().get(position).id);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag){
            case "GetSubmitFlowListReq":
                // The spinner is stopped for every reply to this request, success or not.
                swipeRefreshWidget.setRefreshing(false);
                GetSubmitFlowListRes.GetSubmitFlowListEty  ret = (GetSubmitFlowListRes.GetSubmitFlowListEty ) response.getReturnObject();
                if (resultCode==1000){
                    list.clear();
                    list.addAll(ret.list);
                     adapter.notifyDataSetChanged();
                     // Checked after the refill, so the empty message shows only when the server
                     // returned no templates.
                     tvShowMsg.setVisibility(list.size()==0?View.VISIBLE:View.GONE);
                }else{
                    Toast.makeText(this,ret.msg,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() { 
        super.onResume();
        // Shows the overlay and reloads each time the screen comes back, so templates added or
        // edited in the flow screens appear on return; dismissLoading in onResponseSuccess closes
        // the overlay.
        showLoading(); 
        HttpGet(new GetSubmitFlowListReq());
    } 
}
