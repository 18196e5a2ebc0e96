/*
 * Shows the detail of one car-use application, whose id arrives as the long extra "id" (0 if
 * absent). The same GetApplyUseCarDetailReq is sent on every onResume and on each pull-to-refresh.
 * onResponseSuccess fills the header fields, shows a reimbursement button only for status 6, and
 * refills the flow list shown by PersonalApplyDetailAdapter. The route panel and the reimbursement
 * button both pass the same id on to the next screen.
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
import com.briberix.app.adapter.PersonalApplyDetailAdapter;
import com.briberix.app.http.Req.user.GetApplyUseCarDetailReq;
import com.briberix.app.http.Res.user.GetApplyUseCarDetailRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

//用车申请的申请详情页面
public class PersonalHistoryDetailActivity extends BaseActionBarActivity implements View.OnClickListener {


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

    /**
     * The same list object is given to the adapter, so responses refill it in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    private List<GetApplyUseCarDetailRes.GetApplyUseCarAction> list = new ArrayList<>();
    PersonalApplyDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_history_detail);
        ButterKnife.bind(this);

        setTitle("详情");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setHasFixedSize(true);
        viewRecycler.setNestedScrollingEnabled(false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new PersonalApplyDetailAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        // The loader is shown here, but the request is sent from onResume, which runs after
        // onCreate; dismissLoading runs on the response.
        showLoading();

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id",0)));

            }
        });

        viewRoute.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate reloads the detail every time the user
        // returns from the route or reimbursement screen.
        HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id",0)));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetApplyUseCarDetailReq":
                // The refresh spinner is stopped before the result code is checked, so it also
                // stops on a failed result.
                swipeRefreshWidget.setRefreshing(false);
                GetApplyUseCarDetailRes.GetApplyUseCarDetailEty ret = (GetApplyUseCarDetailRes.GetApplyUseCarDetailEty) response.getReturnObject();
                if (resultCode == 1000) {

                    tvCarNum.setText(ret.platenumber);
                    itemTimeTv.setText(ret.time);
                    itemFromTv.setText(ret.startAddr);
                    itemToTv.setText(ret.endAddr);
                    tvUserName.setText(ret.realname);
                    // A roundtrip value of 0 shows the one-way label; any other value shows the
                    // round-trip label.
                    tvRoundtrip.setText(ret.roundtrip == 0 ? "单程" : "往返");
                    // Only status 6 shows the reimbursement button; the listener is set again on
                    // each response, and other statuses hide the button.
                    if (ret.status == 6) {
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PersonalHistoryDetailActivity.this, PersonalReimbursementDetailActivity.class);
                                intent.putExtra("id", getIntent().getLongExtra("id", 0));
                                startActivity(intent);
                            }
                        });
                    } else {
                        btnRight.setVisibility(View.GONE);
                    }
                    // Clearing before addAll means repeated refreshes replace the flow entries
                    // rather than append duplicates.
                    list.clear();
                    list.addAll(ret.flowAction);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_route:
                Intent intent = new Intent(this, PersonalViewTravelRouteActivity.class);
                // Passes the same id extra on, so it is 0 here too if the extra was never set.
                intent.putExtra("id", getIntent().getLongExtra("id", 0));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
