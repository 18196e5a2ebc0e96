/*
 * Shows the enterprise's car-use applications for review, reloads them from the server on every
 * resume and on pull-to-refresh, and opens a detail screen when a row is tapped. The activity and
 * its adapter share one list instance, so each response refills that list in place and then
 * notifies the adapter. All server replies arrive in onResponseSuccess and are routed by request
 * tag. An "OptUseCarReq" reply shows its message and then starts a fresh list load, so the screen
 * shows the state after the operation.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.briberix.app.adapter.EnterpriseUseCarExamineAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetEnterpriseApplyReq;
import com.briberix.app.http.Res.enterprise.GetEnterpriseApplyRes;
import com.briberix.app.http.Res.enterprise.OptUseCarRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnterpriseUseCarExamineActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add)
    TextView add;

    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;

    private Context mContext;
    EnterpriseUseCarExamineAdapter adapter;
    /**
     * The adapter is built with this same instance, so the list must be cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<GetEnterpriseApplyRes.EnterpriseApplyItem> list = new ArrayList<>();

    UIAlertView pushAlertView;
    private String rufuseReason;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_use_car_examine);

        mContext = this;

        StatusBarCompat.setStatusBarColor(this, Color.WHITE,true);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; the view fields stay null until this call.
        ButterKnife.bind(this);


        add.setVisibility(View.GONE);
        title.setText("用车审核");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnterpriseUseCarExamineAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        // Paired with dismissLoading in onResponseSuccess; the request that ends it is sent from
        // onResume, which runs after onCreate.
        showLoading();
        swipeRefreshWidget.setOnRefreshListener(() -> {
            HttpGet(new GetEnterpriseApplyReq());
        });

        back.setOnClickListener(v -> finish());

        // Position indexes adapter.getData(), which is the reversed list, so the extras come from
        // the row the user actually sees.
        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, final int position) {
                Intent intent = new Intent(EnterpriseUseCarExamineActivity.this, EnterpriseApplyDetailActivity2.class);
                // "id" carries the row's recordid while "flowId" carries its id field; the two are
                // different values.
                intent.putExtra("id", adapter.getData().get(position).recordid);
                intent.putExtra("flowId", adapter.getData().get(position).id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return, for example after the detail screen finishes,
        // so reviews done there show up here.
        HttpGet(new GetEnterpriseApplyReq());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(BaseResponse response, final String tag, int resultCode) {
        // Runs for every tag, including ones the switch ignores.
        dismissLoading();

        switch (tag) {
            case "GetEnterpriseApplyReq":
                // Stops the pull-to-refresh spinner whether or not the result code means success.
                swipeRefreshWidget.setRefreshing(false);
                GetEnterpriseApplyRes.GetEnterpriseApplyEty ret = (GetEnterpriseApplyRes.GetEnterpriseApplyEty)response.getReturnObject();

                // Only 1000 takes the success path; any other code leaves the current rows
                // untouched and shows the server's msg.
                if (resultCode == 1000) {

                    list.clear();
                    list.addAll(ret.list);
                    // The server order is flipped after copying; for example, a reply of [A, B, C]
                    // is displayed as [C, B, A].
                    Collections.reverse(list);
                    adapter.notifyDataSetChanged();
                    // The empty-state message shows only when the reply held zero items.
                    tvShowMsg.setVisibility(list.size() == 0?View.VISIBLE:View.GONE);

                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "OptUseCarReq":
                OptUseCarRes.OptUseCarEty ety = (OptUseCarRes.OptUseCarEty)response.getReturnObject();

                // Concatenating with an empty string prints "null" instead of failing when msg is
                // null.
                Toast.makeText(this, ""+ety.msg, Toast.LENGTH_SHORT).show();

                HttpGet(new GetEnterpriseApplyReq());
                break;
            default:

                break;
        }
    }


}
