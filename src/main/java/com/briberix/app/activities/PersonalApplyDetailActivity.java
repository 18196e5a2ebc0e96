/*
 * Shows one car-use application, chosen by the long "id" extra of the starting intent, and lets
 * the current user act on it. Every load sends GetApplyUseCarDetailReq through HttpGet.
 * onResponseSuccess then fills the header texts and the flow-action list shared with the adapter,
 * and rebuilds the two action buttons from handleId, handleStatus and status. A button press sends
 * OptUseCarReq, and a successful answer to that triggers a fresh detail load. The screen therefore
 * always redraws from server data instead of patching itself locally, and it reloads on every
 * resume and on pull-to-refresh.
 */
package com.briberix.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.briberix.app.R;
import com.briberix.app.adapter.PersonalApplyDetailAdapter;
import com.briberix.app.http.Req.user.GetApplyUseCarDetailReq;
import com.briberix.app.http.Req.user.OptUseCarReq;
import com.briberix.app.http.Res.user.GetApplyUseCarDetailRes;
import com.briberix.app.http.Res.user.OptUseCarRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车申请 详情
 */
public class PersonalApplyDetailActivity extends BaseActionBarActivity implements View.OnClickListener {

    @BindView(R.id.item_time_tv)
    TextView itemTimeTv;
    @BindView(R.id.item_state_tv)
    TextView itemStateTv;
    @BindView(R.id.item_from_tv)
    TextView itemFromTv;
    @BindView(R.id.item_to_tv)
    TextView itemToTv;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;

    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    PersonalApplyDetailAdapter adapter;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.item_car_number_tv)
    TextView itemCarNumberTv;
    @BindView(R.id.tv_roundtrip)
    TextView tvRoundtrip;
    @BindView(R.id.tv_distance)
    TextView mDistance_tv;
    @BindView(R.id.tv_cost)
    TextView tvCost;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * This same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<GetApplyUseCarDetailRes.GetApplyUseCarAction> list = new ArrayList<>();

    @BindView(R.id.view_route)
    View mViewRouteBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_apply_detail);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // layout that was just set.
        ButterKnife.bind(this);
        setTitle("申请详情");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setHasFixedSize(true);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own. A fixed size tells RecyclerView that adapter changes do not resize the view
        // itself.
        viewRecycler.setNestedScrollingEnabled(false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new PersonalApplyDetailAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        // The indicator is shown here, but the first request is sent from onResume, which always
        // follows onCreate. It is dismissed in onResponseSuccess.
        showLoading();
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the same detail request. A missing "id" extra sends 0.
                HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the route screen, or from any
        // other activity, refetches the details.
        HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Runs before the tag switch, so the loading indicator is hidden for every tag and every
        // result code.
        dismissLoading();
        switch (tag) {
            case "GetApplyUseCarDetailReq":
                // The spinner is stopped whatever the result code, so a failed load does not leave
                // it spinning. Only code 1000 goes on to update the views.
                swipeRefreshWidget.setRefreshing(false);
                final GetApplyUseCarDetailRes.GetApplyUseCarDetailEty ret = (GetApplyUseCarDetailRes.GetApplyUseCarDetailEty) response.getReturnObject();
                if (resultCode == 1000) {

                    // Listeners are attached again on every successful load, and each call
                    // replaces the previous listener, so a click always uses ret from the latest
                    // response.
                    mViewRouteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the route's start and end points from the response's latitude
                            // and longitude fields and passes them to the route screen as the
                            // "startpoint" and "endpoint" extras.
                            LatLonPoint mStartPoint = new LatLonPoint(ret.startLat, ret.startLon);
                            LatLonPoint mEndPoint = new LatLonPoint(ret.endLat, ret.endLon);

                            Intent intent = new Intent(PersonalApplyDetailActivity.this, PersonalDriveRouteActivity.class);
                            intent.putExtra("startpoint", mStartPoint);
                            intent.putExtra("endpoint", mEndPoint);
                            startActivity(intent);
                        }
                    });

                    tvCarNum.setText(ret.platenumber);

                    itemTimeTv.setText(ret.time);
                    itemFromTv.setText(ret.startAddr);
                    itemToTv.setText(ret.endAddr);

                    tvUserName.setText(ret.realname);
                    // A roundtrip value of 0 selects the one-way label, and any other value
                    // selects the round-trip label.
                    tvRoundtrip.setText(ret.roundtrip == 0 ? "单程" : "往返");
                    // Distance and cost are shown exactly as returned, with a unit suffix appended
                    // and no rounding or formatting.
                    mDistance_tv.setText(ret.gotoreferkm + "KM");
                    tvCost.setText(ret.gotoreferamount + "元");


                    // New flow actions replace the old entries in place. addAll throws if
                    // flowAction is null.
                    list.clear();
                    list.addAll(ret.flowAction);
                    adapter.notifyDataSetChanged();

                    // A handleId of 0 means no action is offered, so both buttons are hidden.
                    // Otherwise a handleStatus of 1 shows both buttons with refuse and approve
                    // labels. Any other handleStatus hides the left button and turns the right one
                    // into a cancel button.
                    if (ret.handleId != 0) {

                        btnLeft.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);

                        if (ret.handleStatus == 1) {
                            btnLeft.setText("拒绝用车");
                        } else {
                            btnLeft.setVisibility(View.GONE);
                        }
                        btnRight.setText(ret.handleStatus == 1 ? "同意用车" : "撤消申请");

                        // The handler acts only when handleStatus is 1, which matches the only
                        // case in which the left button is visible.
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ret.handleStatus == 1) {//拒绝 理由
                                    final EditText et = new EditText(PersonalApplyDetailActivity.this);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalApplyDetailActivity.this);
                                    builder.setTitle("请输入拒绝理由").setIcon(android.R.drawable.ic_dialog_info)
                                            .setView(et)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Empty input shows a toast and sends nothing, but
                                                    // the dialog still closes, because AlertDialog's
                                                    // positive button dismisses it. The user must press
                                                    // the left button again. Whitespace-only text passes
                                                    // this check.
                                                    String input = et.getText().toString();
                                                    if (input.equals("")) {
                                                        Toast.makeText(getApplicationContext(), "理由不能为空！" + input, Toast.LENGTH_LONG).show();
                                                    } else {
                                                        showLoading();
                                                        // A second argument of 0 together with the entered
                                                        // text is the refusal. The answer arrives under the
                                                        // "OptUseCarReq" tag.
                                                        HttpGet(new OptUseCarReq(ret.handleId, 0, input));
                                                    }
                                                }
                                            }).setNegativeButton("取消", null)
                                            .show();
                                }
                            }
                        });
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A handleStatus of 1 opens an approval confirmation, and anything
                                // else opens a cancel confirmation. Both confirmations send
                                // OptUseCarReq(handleId, 1, "") and differ only in their dialog
                                // text.
                                if (ret.handleStatus == 1) {
                                    final UIAlertView uiAlertView = new UIAlertView(PersonalApplyDetailActivity.this, "温馨提示",
                                            "您确定使用您的车辆！", "取消", "确认", 0);

                                    uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                        @Override
                                        public void doLeft() {
                                            uiAlertView.dismiss();
                                        }

                                        @Override
                                        public void doRight() {
                                            showLoading();
                                            HttpGet(new OptUseCarReq(ret.handleId, 1, ""));
                                            uiAlertView.dismiss();
                                        }
                                    });
                                    uiAlertView.show();
                                } else {
                                    final UIAlertView uiAlertView = new UIAlertView(PersonalApplyDetailActivity.this, "温馨提示",
                                            "您确定撤消您的用车申请！", "取消", "撤消", 0);

                                    uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                        @Override
                                        public void doLeft() {
                                            uiAlertView.dismiss();
                                        }

                                        @Override
                                        public void doRight() {
                                            showLoading();
                                            HttpGet(new OptUseCarReq(ret.handleId, 1, ""));
                                            uiAlertView.dismiss();
                                        }
                                    });
                                    uiAlertView.show();
                                }
                            }
                        });
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                    // Runs after the handleId branch, so any status above 0 hides both buttons
                    // whatever handleId and handleStatus say.
                    if (ret.status > 0) {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }


                }


                break;
            case "OptUseCarReq":
                // The server message is toasted whatever the result code. A null msg shows as
                // "null" through the string concatenation.
                OptUseCarRes.OptUseCarEty opt = (OptUseCarRes.OptUseCarEty) response.getReturnObject();
                Toast.makeText(this, "" + opt.msg, Toast.LENGTH_SHORT).show();
                // Only code 1000 reloads the details, which refreshes the buttons so that a
                // finished action cannot be sent again from stale state.
                if (resultCode == 1000) {
                    showLoading();
                    HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }
}
