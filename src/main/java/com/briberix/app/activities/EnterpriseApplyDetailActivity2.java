/*
 * A second detail screen for a car-use application, with a white status bar and dialogs from the
 * MaterialDialogs library. onResume shows loading and fetches the details by the "id" extra.
 * onResponseSuccess, picking its branch by request tag, fills the text views and makes the trip
 * row open a route screen. Refuse and agree always send OptUseCarReq with the "flowId" extra and
 * action 0 or 1, and a successful reply finishes the activity. Unlike
 * EnterpriseApplyDetailActivity, the buttons never change visibility and the listeners are never
 * rebound from the reply.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetApplyUseCarDetailReq;
import com.briberix.app.http.Req.enterprise.OptUseCarReq;
import com.briberix.app.http.Res.enterprise.GetApplyUseCarDetailRes;
import com.briberix.app.http.Res.enterprise.OptUseCarRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseApplyDetailActivity2 extends BaseActivity {
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.estimate_distance)
    TextView estimateDistance;
    @BindView(R.id.estimate_fee)
    TextView estimateFee;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.estimate_layout)
    LinearLayout estimateLayout;
    @BindView(R.id.ll_trip)
    LinearLayout llTrip;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.agree)
    ImageView agree;

    private List<GetApplyUseCarDetailRes.GetApplyUseCarAction> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_apply_detail_new);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        // mContext must be set here, before any listener can run, because the dialog builders and
        // the trip-row click all use it.
        mContext = this;
        ButterKnife.bind(this);//绑定

        back.setOnClickListener(v -> {
            finish();
        });


        // The input dialog limits the reason to 1–60 characters. Its third input argument is
        // false, so the dialog itself refuses empty input; the isEmpty check below is a second
        // guard that shows a toast instead of sending.
        refuse.setOnClickListener(view -> {
            new MaterialDialog.Builder(mContext)
                    .title("请输入拒绝理由")
                    .dividerColorRes(R.color.black)
                    .inputRangeRes(1, 60, R.color.color_blue)
                    .positiveText("确定")
                    .positiveColorRes(R.color.color_blue)
                    .negativeText("返回")
                    .negativeColorRes(R.color.color_blue)
                    .input("", "", false, (dialog1, input) -> {
                        String code = input.toString();
                        if (TextUtils.isEmpty(code)) {
                            UtilDialog.showNormalToast("拒绝理由不能为空");
                        } else {
                            // The reason is kept in the rufuseReason field and then sent with
                            // action 0 and the "flowId" extra, which defaults to 0 if absent.
                            rufuseReason = code;
                            showLoading();
                            HttpGet(new OptUseCarReq(getIntent().getLongExtra("flowId", 0), 0, rufuseReason));
                        }
                    })
                    .show();
        });

        // Approval needs confirmation. Only the positive button sends a request, with action 1 and
        // an empty reason; the negative button just closes the dialog.
        agree.setOnClickListener(view -> {
            new MaterialDialog.Builder(mContext)
                    .title("通过用车审核")
                    .content("你确定要通过该笔用车审核吗？")
                    .theme(Theme.LIGHT)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog1, which) -> {
                        showLoading();
                        HttpGet(new OptUseCarReq(getIntent().getLongExtra("flowId", 0), 1, ""));
                    })
                    .show();
        });


    }

    /**
     * Declared after onCreate, but Java field order does not matter. Both fields are assigned
     * before they are read.
     */
    private String rufuseReason;
    private Context mContext;

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the first detail screen, loading is shown here on every resume. The reply's
        // dismissLoading clears it.
        showLoading();
        HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
    }


    @Override
    public void onResponseSuccess(BaseResponse baseResponse, String tag, int resultCode) {
        //返回值1000为成功
        dismissLoading();
        switch (tag) {
            case "GetApplyUseCarDetailReq": {
                final GetApplyUseCarDetailRes.GetApplyUseCarDetailEty ret = (GetApplyUseCarDetailRes.GetApplyUseCarDetailEty) baseResponse.getReturnObject();
                if (resultCode == 1000) {
                    // The trip row hands the same "id" plus isEnt=true to
                    // PersonalViewTravelRouteActivity. Unlike the other screen, it sends no
                    // coordinates, so that screen loads the route itself.
                    llTrip.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, PersonalViewTravelRouteActivity.class);
                        intent.putExtra("id", getIntent().getLongExtra("id", 0));
                        intent.putExtra("isEnt", true);
                        mContext.startActivity(intent);
                    });
                    tvReason.setText(ret.applyreason);
                    tvCar.setText(ret.platenumber);
                    tvName.setText(ret.realname);
                    tvTime.setText(ret.time);
                    start.setText(ret.startAddr);
                    end.setText(ret.endAddr);
                    // Formatting is done by concatenation. For example, 12 and 30 show as "12km"
                    // and "¥30".
                    estimateDistance.setText(ret.gotoreferkm + "km");
                    estimateFee.setText("¥" + ret.gotoreferamount);
                }
                break;
            }
            case "OptUseCarReq": {
                // The server message is toasted on every reply. Only code 1000 closes the screen;
                // other codes keep it open for another try.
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
