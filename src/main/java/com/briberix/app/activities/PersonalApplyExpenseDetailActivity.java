/*
 * Shows one trip reimbursement claim. onCreate reads the claim id and an isExpect flag from the
 * launching intent, colours the estimated and actual columns, shows a loading indicator and sends
 * GetReimbursementDetailReq. onResponseSuccess receives the reply, fills every label, decides
 * which optional rows are visible and builds the fee totals with add. Two header rows fold their
 * detail panels open and closed, and the trip row opens the route screen for the same id. The
 * column colours are set only once, from the intent value of isExpect, and later changes to
 * isExpect do not reach them.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.user.GetReimbursementDetailReq;
import com.briberix.app.http.Res.user.GetReimbursementDetailRes;
import com.briberix.app.http.base.BaseResponse;

import java.math.BigDecimal;

public class PersonalApplyExpenseDetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    @BindView(R.id.rl_trip)
    RelativeLayout rlTrip;
    @BindView(R.id.tv_trip_time)
    TextView tvTripTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.fee_arrow)
    ImageView feeArrow;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.tv_expect_des1)
    TextView tvExpectDes1;
    @BindView(R.id.tv_expect_distance)
    TextView tvExpectDistance;
    @BindView(R.id.tv_expect_des2)
    TextView tvExpectDes2;
    @BindView(R.id.tv_expect_fee)
    TextView tvExpectFee;
    @BindView(R.id.tv_actual_des1)
    TextView tvActualDes1;
    @BindView(R.id.tv_actual_distance)
    TextView tvActualDistance;
    @BindView(R.id.tv_actual_des2)
    TextView tvActualDes2;
    @BindView(R.id.tv_actual_fee)
    TextView tvActualFee;
    @BindView(R.id.rl_choose)
    RelativeLayout rlChoose;
    @BindView(R.id.tv_total_ohterfee)
    TextView tvTotalOther;
    @BindView(R.id.other_arrow)
    ImageView otherArrow;
    @BindView(R.id.ll_ohterfee)
    LinearLayout llOhterfee;
    @BindView(R.id.tv_ohter_stop)
    TextView tvOhterStop;
    @BindView(R.id.tv_other_road)
    TextView tvOtherRoad;
    @BindView(R.id.tv_other_fee)
    TextView tvOtherFee;
    @BindView(R.id.rl_other)
    RelativeLayout rlOther;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.ll_refuse_reason)
    LinearLayout llRefuseReason;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_cartime)
    TextView tvCartime;
    @BindView(R.id.tv_cartype)
    TextView tvCartype;
    @BindView(R.id.ll_car_status)
    LinearLayout llCarStatus;

    /**
     * Last reply payload; it is assigned for every detail reply, even when resultCode is not 1000.
     */
    GetReimbursementDetailRes.GetReimbursementDetailEty ety;
    /**
     * Other charges plus the estimated or actual trip fee, rounded to two decimals by add.
     */
    private float total = 0;
    private float totalOhter = 0;
    /**
     * True selects the estimated figures. It is read from the intent in onCreate and overwritten
     * from gotosumbit once the reply arrives.
     */
    boolean isExpect;
    public boolean isGoToOver = false;

    /**
     * Returns true when the actual distance exceeds the reference by more than 30% of the
     * reference, and never while isExpect is true. Example: reference 10 km and actual 14 km give
     * a difference of 4 and a ratio of 0.4, so true; actual 12 km gives 0.2, so false. A reference
     * of 0 with any positive actual divides to positive infinity, which also returns true.
     */
    private boolean mileageAlarmTip(double gotoreferkm, double gotoactualkm) {
        double gotoDif = gotoactualkm - gotoreferkm;
        if(gotoDif > 0 && gotoDif/gotoreferkm > 0.3f && !isExpect){
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_apply_expense_detail);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);
        isExpect = getIntent().getBooleanExtra("isExpect", false);
        if (isExpect) {
            tvActualDes1.setTextColor(Color.GRAY);
            tvActualDes2.setTextColor(Color.GRAY);
            tvActualDistance.setTextColor(Color.GRAY);
            tvActualFee.setTextColor(Color.GRAY);
            tvExpectDes1.setTextColor(Color.BLACK);
            tvExpectDes2.setTextColor(Color.BLACK);
            tvExpectDistance.setTextColor(Color.BLACK);
            tvExpectFee.setTextColor(Color.BLACK);
        } else {
            tvActualDes1.setTextColor(Color.BLACK);
            tvActualDes2.setTextColor(Color.BLACK);
            tvActualDistance.setTextColor(Color.BLACK);
            tvActualFee.setTextColor(Color.BLACK);
            tvExpectDes1.setTextColor(Color.GRAY);
            tvExpectDes2.setTextColor(Color.GRAY);
            tvExpectDistance.setTextColor(Color.GRAY);
            tvExpectFee.setTextColor(Color.GRAY);

        }
        // onResponseSuccess dismisses the indicator. The id defaults to 0 when the extra is
        // absent.
        showLoading();
        HttpGet(new GetReimbursementDetailReq(getIntent().getLongExtra("id", 0)));

        back.setOnClickListener(v -> finish());

        // Toggles the fee breakdown panel and switches the arrow icon to match the new state.
        llFee.setOnClickListener(v -> {
            if (rlChoose.getVisibility() == View.VISIBLE) {
                feeArrow.setImageResource(R.drawable.pop_down);
                rlChoose.setVisibility(View.GONE);
            } else {
                feeArrow.setImageResource(R.drawable.pop_up);
                rlChoose.setVisibility(View.VISIBLE);
            }
        });

        llOhterfee.setOnClickListener(view -> {
            if (rlOther.getVisibility() == View.VISIBLE) {
                otherArrow.setImageResource(R.drawable.pop_down);
                rlOther.setVisibility(View.GONE);
            } else {
                otherArrow.setImageResource(R.drawable.pop_up);
                rlOther.setVisibility(View.VISIBLE);
            }
        });

        // Passes the same claim id on to the route screen.
        rlTrip.setOnClickListener(v -> {
            Intent intent = new Intent(PersonalApplyExpenseDetailActivity.this, PersonalViewTravelRouteActivity.class);
            intent.putExtra("id", getIntent().getLongExtra("id", 0));
            startActivity(intent);
        });

    }
    /**
     * Adds two floats through BigDecimal and rounds the sum half-up to two decimals. Each float is
     * passed through Float.toString, so the string carries the float's short spelling rather than
     * its binary value. Example: 10.125 + 2.5 gives 12.625, which is exact in
     * binary and rounds to 12.63.
     */
    public static float add(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        float x = b1.add(b2).floatValue();
        BigDecimal b3 = new BigDecimal(Float.toString(x));
        float v3 = b3.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return v3;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        // Only the detail request is handled, and any other tag only ends the loading indicator.
        switch (tag) {
            case "GetReimbursementDetailReq":
                ety = (GetReimbursementDetailRes.GetReimbursementDetailEty) response.getReturnObject();
                // 1000 is the success code. Any other code leaves the labels unfilled.
                if (resultCode == 1000) {
                    // This runs before isExpect is reassigned below, so the check still uses the
                    // intent value.
                    isGoToOver = mileageAlarmTip(ety.gotoreferkm, ety.gotoactualkm);
                    tvOver.setVisibility(isGoToOver ? View.VISIBLE : View.GONE);
                    // The car-status row is shown for every carstate other than 1.
                    llCarStatus.setVisibility(ety.carstate != 1 ? View.VISIBLE : View.GONE);

                    llRefuseReason.setVisibility(!TextUtils.isEmpty(ety.wpeoutrefusal) ? View.VISIBLE : View.GONE);
                    tvRefuseReason.setText(ety.wpeoutrefusal);

                    isExpect = ety.gotosumbit == 0;

                    // This is a plain float sum with no rounding, and tvTotalOther shows it as it
                    // is.
                    totalOhter = ety.gotootheramount + ety.gotoroadamount + ety.gotostopamount;

                    // Example: gotootheramount 5.5, gotoroadamount 3 and gotostopamount 2 sum to
                    // 10.5. With an actual fee of 20.125 the total is 30.625, which add rounds to
                    // 30.63.
                    total = add(totalOhter, isExpect ? ety.gotoreferamount : ety.gotoactualamount);

                    // Uses the first entry's time, so flowAction must hold at least one entry.
                    tvTime.setText(ety.flowAction.get(0).createtime);
                    start.setText(ety.startAddr);
                    end.setText(ety.endAddr);
                    tvId.setText("表单号：" + ety.id);
                    tvCarNo.setText(ety.platenumber + "   " + ety.realname);
                    tvCartime.setText("申请出车时间： " + ety.gotostarttime);
                    // isfast must be non-null, and any value other than the compared label gives
                    // the second label.
                    tvCartype.setText(ety.isfast.equals("快速") ? "快速用车" : "普通用车");
                    tvOtherFee.setText("¥" + ety.gotootheramount);
                    tvOtherRoad.setText("¥" + ety.gotoroadamount);
                    tvOhterStop.setText("¥" + ety.gotostopamount);
                    tvExpectDistance.setText(ety.gotoreferkm + "km");
                    tvActualDistance.setText(ety.gotoactualkm + "km");
                    tvExpectFee.setText("¥" + ety.gotoreferamount);
                    tvActualFee.setText("¥" + ety.gotoactualamount);
                    tvTotalOther.setText("¥" + totalOhter);
                    tvTotal.setText("合计:  ¥" + total);
                    tvFee.setText(isExpect ? "¥" + ety.gotoreferamount : "¥" + ety.gotoactualamount);
                    // Both times must be at least 11 characters long. Everything from index 11
                    // onward is kept for each end of the range.
                    tvTripTime.setText(ety.gotostarttime.substring(11) + "-" + ety.gotoendtime.substring(11));
                    tvReason.setText(ety.applyreason);
                    tvReport.setText(ety.fieldservicesummary);


                }
                break;
        }
    }
}
