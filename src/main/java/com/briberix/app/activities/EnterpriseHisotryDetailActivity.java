/*
 * Shows one enterprise car-use application, identified by the long "id" extra (0 if missing).
 * onResume and pull-to-refresh both send the same detail request. onResponseSuccess fills the
 * header text, shows the reimbursement button only for one status, and refills the list the
 * adapter renders. Tapping the route area and the reimbursement button each open another screen
 * with the same id.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.adapter.EnterisepriseApplyDetailAdapter;
import com.briberix.app.http.Req.enterprise.GetApplyUseCarDetailReq;
import com.briberix.app.http.Res.enterprise.GetApplyUseCarDetailRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业 历史详情
 */
public class EnterpriseHisotryDetailActivity extends BaseActionBarActivity implements View.OnClickListener {

    @BindView(R.id.item_car_number_tv)
    TextView itemCarNumberTv;
    @BindView(R.id.item_state_tv)
    TextView itemStateTv;
    @BindView(R.id.view_route)
    RelativeLayout viewRoute;
    @BindView(R.id.item_time_tv)
    TextView itemTimeTv;
    @BindView(R.id.item_from_tv)
    TextView itemFromTv;
    @BindView(R.id.item_to_tv)
    TextView itemToTv;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_roundtrip)
    TextView tvRoundtrip;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    EnterisepriseApplyDetailAdapter adapter;
    /**
     * The adapter is given this exact list, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old rows.
     */
    private List<GetApplyUseCarDetailRes.GetApplyUseCarAction> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_history_detail);
        ButterKnife.bind(this);
        setTitle("详情");
        viewRoute.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        viewRecycler.setHasFixedSize(true);
        // Turns off nested scrolling for the list, so it does not scroll separately from its
        // parent and the refresh gesture.
        viewRecycler.setNestedScrollingEnabled(false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnterisepriseApplyDetailAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        // The spinner started here is dismissed in onResponseSuccess, after the request sent from
        // onResume.
        showLoading();
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the same id; the refresh indicator is stopped when the
                // response arrives.
                HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not only on first creation, so the details are current when the
        // user comes back from the route or reimbursement screen.
        HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        // The tag is the request's class name, which routes the response to its handler.
        switch (tag) {
            case "GetApplyUseCarDetailReq":
                // The refresh indicator stops whatever the result code is; the views are updated
                // only on 1000.
                swipeRefreshWidget.setRefreshing(false);
                GetApplyUseCarDetailRes.GetApplyUseCarDetailEty ret =
                        (GetApplyUseCarDetailRes.GetApplyUseCarDetailEty) response.getReturnObject();
                if (resultCode == 1000) {
                    tvCarNum.setText(ret.platenumber);
                    itemTimeTv.setText(ret.time);
                    itemFromTv.setText(ret.startAddr);
                    itemToTv.setText(ret.endAddr);
                    tvUserName.setText(ret.realname);
                    // A roundtrip of 0 shows "单程" (one way); any other value, such as 1, shows
                    // "往返" (round trip).
                    tvRoundtrip.setText(ret.roundtrip == 0 ? "单程" : "往返");
                    tvCarNum.setText(ret.platenumber);
                    itemTimeTv.setText(ret.time);
                    itemFromTv.setText(ret.startAddr);
                    itemToTv.setText(ret.endAddr);
                    tvUserName.setText(ret.realname);
                    tvRoundtrip.setText(ret.roundtrip == 0 ? "单程" : "往返");
                    // Only status 6 shows the button that opens the reimbursement detail. Every
                    // other status hides it, so a reload that changes the status also updates the
                    // button.
                    if (ret.status == 6) {
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(EnterpriseHisotryDetailActivity.this, EnterpriseReimbursementDetailActivity.class);
                                // Passes on the same id this screen was opened with.
                                intent.putExtra("id", getIntent().getLongExtra("id", 0));
                                startActivity(intent);
                            }
                        });
                    } else {
                        btnRight.setVisibility(View.GONE);
                    }

                    // Clearing before adding replaces the rows instead of appending them on every
                    // reload, and keeps the list instance the adapter holds.
                    list.clear();
                    list.addAll(ret.flowAction);
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Only view_route registers this activity as its click listener, so that is the only case
        // handled.
        switch (v.getId()) {
            case R.id.view_route:
                Intent intent = new Intent(this, EnterpriseViewTravelRouteActivity.class);
                intent.putExtra("id", getIntent().getLongExtra("id", 0));
                startActivity(intent);
                break;
        }
    }
}
