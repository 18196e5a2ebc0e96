/*
 * Shows the details of one car-use application and lets the viewer reject or approve it. onResume
 * fetches the details using the "id" intent extra, and pull-to-refresh repeats that fetch.
 * onResponseSuccess picks its branch by request tag. It fills the text views, replaces the shared
 * action list behind the RecyclerView adapter, and rewires the two buttons. Approve and reject
 * both send OptUseCarReq with action flag 1 or 0, and a successful reply to that request finishes
 * the activity. The button listeners set in onCreate use the "flowId" extra until the first
 * successful detail reply replaces them with listeners that use the returned handleId.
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
import com.briberix.app.adapter.EnterisepriseApplyDetailAdapter;
import com.briberix.app.http.Req.enterprise.GetApplyUseCarDetailReq;
import com.briberix.app.http.Req.enterprise.OptUseCarReq;
import com.briberix.app.http.Res.enterprise.GetApplyUseCarDetailRes;
import com.briberix.app.http.Res.enterprise.OptUseCarRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseApplyDetailActivity extends BaseActionBarActivity {
    @BindView(R.id.item_car_number_tv)
    TextView itemCarNumberTv;
    @BindView(R.id.item_state_tv)
    TextView itemStateTv;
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
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.tv_ref_km)
    TextView tvRefKm;
    @BindView(R.id.tv_ref_amount)
    TextView tvRefAmount;

    /**
     * The adapter gets this list object once, in onCreate, and it is afterwards only changed in
     * place. That is how the adapter sees new rows: assigning a new list to this field would leave
     * the adapter showing the old one.
     */
    private List<GetApplyUseCarDetailRes.GetApplyUseCarAction> list = new ArrayList<>();
    EnterisepriseApplyDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_apply_detail);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the window's decor view.
        ButterKnife.bind(this);//绑定
        setTitle("申请详情");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setHasFixedSize(true);
        viewRecycler.setNestedScrollingEnabled(false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnterisepriseApplyDetailAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        // This loading indicator is cleared by dismissLoading at the top of onResponseSuccess,
        // once the fetch started in onResume replies.
        showLoading();
        // The reject flow collects a reason in an EditText inside a dialog. An empty reason only
        // shows a toast and sends nothing. Otherwise OptUseCarReq goes out with the "flowId" extra
        // (0 if the extra is absent) and action 0. This listener is replaced after a successful
        // detail reply with a non-zero handleId.
        btnLeft.setOnClickListener((view) -> {
            final EditText et = new EditText(this);
            new AlertDialog.Builder(this).setTitle("请输入拒绝理由").setIcon(android.R.drawable.ic_dialog_info).setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String input = et.getText().toString();
                            if (input.equals("")) {
                                Toast.makeText(getApplicationContext(), "理由不能为空！" + input,
                                        Toast.LENGTH_LONG).show();
                            } else {
                                showLoading();
                                HttpGet(new OptUseCarReq(getIntent().getLongExtra("flowId", 0), 0, input));
                            }
                        }
                    }).setNegativeButton("取消", null).show();
        });
        // The approve flow asks for confirmation first. The dialog's right button sends action 1
        // with an empty reason; the left button only dismisses the dialog.
        btnRight.setOnClickListener((view) -> {
            UIAlertView uiAlertView = new UIAlertView(this, "温馨提示", "您确定审批通过此申请?", "取消", "确认", 0);
            uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    uiAlertView.dismiss();
                }

                @Override
                public void doRight() {
                    showLoading();
                    HttpGet(new OptUseCarReq(getIntent().getLongExtra("flowId", 0), 1, ""));
                    uiAlertView.dismiss();
                }
            });
            uiAlertView.show();
        });
        // Refresh reloads the details without showLoading, because the swipe widget shows its own
        // spinner. The detail branch of onResponseSuccess stops that spinner.
        swipeRefreshWidget.setOnRefreshListener(() -> {
            HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not just on creation, so coming back from the route
        // screen reloads and rebinds the whole screen.
        HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
    }

    @Override
    public void onResponseSuccess(BaseResponse baseResponse, String tag, int resultCode) {
        //返回值1000为成功
        dismissLoading();
        // The tag names which request a reply belongs to. Tags other than the two handled below
        // are ignored, apart from the dismissLoading call above.
        switch (tag) {
            case "GetApplyUseCarDetailReq": {
                // The spinner is stopped before the result code is checked, so it also stops when
                // the reply reports a failure.
                swipeRefreshWidget.setRefreshing(false);
                final GetApplyUseCarDetailRes.GetApplyUseCarDetailEty ret = (GetApplyUseCarDetailRes.GetApplyUseCarDetailEty) baseResponse.getReturnObject();
                if (resultCode == 1000) {
                    // The listener captures this reply's ret. Tapping the route row sends the
                    // start and end coordinates as LatLonPoint extras "startpoint" and "endpoint"
                    // to PersonalDriveRouteActivity. Each successful fetch installs a fresh
                    // listener holding the newest coordinates.
                    findViewById(R.id.rlyt_rote_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LatLonPoint mStartPoint = new LatLonPoint(ret.startLat, ret.startLon);//起点
                            LatLonPoint mEndPoint = new LatLonPoint(ret.endLat, ret.endLon);//终点
                            Intent intent2 = new Intent(EnterpriseApplyDetailActivity.this, PersonalDriveRouteActivity.class); //后面是你要跳转的activity
                            intent2.putExtra("startpoint", mStartPoint);
                            intent2.putExtra("endpoint", mEndPoint);
                            startActivity(intent2);
                        }
                    });
                    tvCarNum.setText(ret.platenumber);
                    itemTimeTv.setText(ret.time);
                    itemFromTv.setText(ret.startAddr);
                    itemToTv.setText(ret.endAddr);
                    tvUserName.setText(ret.realname);
                    // Only a roundtrip value of 0 shows the one-way label; any other value, such
                    // as 1 or 2, shows the round-trip label.
                    tvRoundtrip.setText(ret.roundtrip == 0 ? "单程" : "往返");
                    // The units are appended by string concatenation. For example, gotoreferkm 12
                    // shows as "12KM" and gotoreferamount 30 shows as "30元".
                    tvRefKm.setText(ret.gotoreferkm + "KM");
                    tvRefAmount.setText(ret.gotoreferamount + "元");
                    // Clearing before addAll makes repeated fetches replace the rows instead of
                    // appending duplicates. notifyDataSetChanged then redraws the whole list.
                    list.clear();
                    list.addAll(ret.flowAction);
                    adapter.notifyDataSetChanged();
                    // A non-zero handleId shows both buttons and replaces the onCreate listeners.
                    // The new requests carry handleId instead of the "flowId" extra. A zero
                    // handleId hides the buttons.
                    if (ret.handleId != 0) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final EditText et = new EditText(EnterpriseApplyDetailActivity.this);
                                new AlertDialog.Builder(EnterpriseApplyDetailActivity.this).setTitle("请输入拒绝理由").setIcon(android.R.drawable.ic_dialog_info).setView(et)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                String input = et.getText().toString();
                                                if (input.equals("")) {
                                                    Toast.makeText(getApplicationContext(), "理由不能为空！" + input,
                                                            Toast.LENGTH_LONG).show();
                                                } else {
                                                    showLoading();
                                                    HttpGet(new OptUseCarReq(ret.handleId, 0, input));
                                                }
                                            }
                                        }).setNegativeButton("取消", null).show();
                            }
                        });
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UIAlertView uiAlertView = new UIAlertView(EnterpriseApplyDetailActivity.this, "温馨提示", "您确定审批通过此申请?", "取消", "确认", 0);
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
                        });
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }

                    // This check runs after the handleId branch, so a positive status hides the
                    // buttons even when handleId is non-zero. For example, handleId 7 with status
                    // 1 ends with both buttons gone.
                    if (ret.status > 0) {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case "OptUseCarReq": {
                // The server message is shown whatever the result. Only 1000 finishes the
                // activity; any other code leaves the screen open so the action can be tried
                // again.
                OptUseCarRes.OptUseCarEty ety = (OptUseCarRes.OptUseCarEty) baseResponse.getReturnObject();
                Toast.makeText(this, "" + ety.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000) {
                    finish();
                }
                break;
            }
        }
    }
}
