/*
 * Shows the cars from an examine-list response in a vertical RecyclerView, and opens
 * EnterpriseCarExamineDetailActivity2 for a tapped row. onCreate sets up the list and adapter over
 * the list field and shows the loading indicator. Each resume and each pull asks for the cars
 * waiting for review (state 0) with GetCarExamineListReq. When its response arrives,
 * onResponseSuccess stops the indicator and the swipe spinner. On code 1000 it replaces the rows
 * and shows the empty-state text if no cars came back.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.EnterisepriseCarExamineAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetCarExamineListReq;
import com.briberix.app.http.Res.enterprise.GetCarExamineListRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseCarExamineActivity extends BaseActivity {
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * The adapter is built over this list object, which is only cleared and refilled, never
     * reassigned.
     */
    private List<GetCarExamineListRes.CarItem> list = new ArrayList<>();
    EnterisepriseCarExamineAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_car_examine);
        //设置状态栏的颜色
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("车辆审核");
        ButterKnife.bind(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//设置viewRecycler的布局为线性
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter=new EnterisepriseCarExamineAdapter(this,list);//将adapter给viewRecycler填充上
        viewRecycler.setAdapter(adapter);
        showLoading();
        swipeRefreshWidget.setOnRefreshListener(() -> HttpGet(new GetCarExamineListReq(0)));
        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(EnterpriseCarExamineActivity.this,EnterpriseCarExamineDetailActivity2.class);
                // The id is read from adapter.getData() at the clicked position and sent under the
                // carId key.
                intent.putExtra("carId",adapter.getData().get(position).id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HttpGet(new GetCarExamineListReq(0));
    }

    @Override
    public void onResponseSuccess(BaseResponse res, String process, int returnCode) {
        dismissLoading();
        switch (process){
            case "GetCarExamineListReq":
                // The spinner is stopped before the return code is checked, so it also stops when
                // the request fails.
                swipeRefreshWidget.setRefreshing(false);
                final GetCarExamineListRes.GetCarExamineListEty result = (GetCarExamineListRes.GetCarExamineListEty) res.getReturnObject();
                switch (returnCode){
                    case 1000:
                        // Clearing before addAll replaces the rows instead of appending to them,
                        // and notifyDataSetChanged then redraws the whole list.
                        list.clear();
                        list.addAll(result.list);
                        adapter.notifyDataSetChanged();
                        // tvShowMsg appears only when result.list was empty and is hidden
                        // otherwise.
                        tvShowMsg.setVisibility(list.size()==0?View.VISIBLE:View.GONE);
                        break;
                    default:
                        // Other codes keep the previous rows and only show msg.
                        Toast.makeText(this,result.msg,Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

}
