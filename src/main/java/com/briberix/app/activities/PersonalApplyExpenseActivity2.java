/*
 * Screen for filing a reimbursement claim for a trip. onCreate reads "isExpect" and "id" from the
 * intent, highlights the chosen fee basis and requests the trip details. onResponseSuccess fills
 * the views and stores the reference and actual amounts. Extra fees return from OtherFeeActivity
 * under request code 1. Both that result and the radio button recompute totalAmount as the chosen
 * base fee plus totalOther using add. Tapping sure checks that the summary is filled and sends
 * ApplyReimbursementReq, whose reply closes the screen or reports the failure.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.user.ApplyReimbursementReq;
import com.briberix.app.http.Req.user.GetReimbursementApplyReq;
import com.briberix.app.http.Res.user.ApplyReimbursementRes;
import com.briberix.app.http.Res.user.GetReimbursementApplyRes;
import com.briberix.app.http.base.BaseResponse;

import java.math.BigDecimal;

/**
 * 申请报销页面
 */

public class PersonalApplyExpenseActivity2 extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.sure)
    ImageView sure;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.rv_expect)
    RadioButton rvExpect;
    @BindView(R.id.rv_actual)
    RadioButton rvActual;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.ll_ohterfee)
    LinearLayout llOhterfee;
    @BindView(R.id.rl_choose)
    RelativeLayout rlChoose;
    @BindView(R.id.rl_trip)
    RelativeLayout rlTrip;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_trip_time)
    TextView tvTripTime;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_ohterfee)
    TextView tvOhterfee;
    @BindView(R.id.tv_expect_fee)
    TextView tvExpectFee;
    @BindView(R.id.tv_actual_fee)
    TextView tvActualFee;
    @BindView(R.id.tv_expect_distance)
    TextView tvExpectDistance;
    @BindView(R.id.tv_actual_distance)
    TextView tvActualDistance;
    @BindView(R.id.fee_arrow)
    ImageView feeArrow;
    @BindView(R.id.et_report)
    EditText etReport;
    @BindView(R.id.tv_expect_des1)
    TextView tvExpectDes1;
    @BindView(R.id.tv_expect_des2)
    TextView tvExpectDes2;
    @BindView(R.id.tv_actual_des1)
    TextView tvActualDes1;
    @BindView(R.id.tv_actual_des2)
    TextView tvActualDes2;
    @BindView(R.id.tv_reason_number)
    TextView tvReasonNumber;
    @BindView(R.id.tv_over)
    TextView tvOver;

    /**
     * Filled from the loaded trip; used as the base fee while the actual radio button is checked.
     */
    private float mGotoActualAmount = 0;
    /**
     * Filled from the loaded trip; used as the base fee in expect mode and always sent as the go
     * amount in the claim.
     */
    private float mGotoReferAmount = 0;
    /**
     * Stop and road amounts arrive from OtherFeeActivity; both stay 0 until it returns RESULT_OK.
     */
    private float mGotoStopAmount = 0;
    private float mGotoRoadAmount = 0;

    /**
     * Starts from the "isOver" extra but is overwritten by mileageAlarmTip once the trip loads
     * successfully.
     */
    public boolean isGoToOver = false;
    float gotoOtherAmount=0f;
    float returnAmount = 0f;
    float returnOtherAmount = 0f;
    /**
     * Sum of the stop, road and other amounts; added to the base fee to form totalAmount.
     */
    float totalOther=0f;
    // 总金额
    float totalAmount = 0f;
    String otherReason="";
    String GotoImgPath;
    /**
     * True means the reference (expected) fee is the base; the rvActual listener flips it.
     */
    boolean isExpect;
    /**
     * Last trip details loaded; null until the first GetReimbursementApplyReq reply.
     */
    GetReimbursementApplyRes.GetReimbursementApplyEty ety;
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_apply_expense_new);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        mContext = this;
        ButterKnife.bind(this);

        // Defaults to false, so without the extra the actual fee is the basis.
        isExpect = getIntent().getBooleanExtra("isExpect", false);
        isGoToOver = getIntent().getBooleanExtra("isOver", false);

        // The selected basis is shown in black and the other in gray; the same pattern repeats in
        // the radio listener.
        if (isExpect) {
            rvExpect.setChecked(true);
            tvActualDes1.setTextColor(Color.GRAY);
            tvActualDes2.setTextColor(Color.GRAY);
            tvActualDistance.setTextColor(Color.GRAY);
            tvActualFee.setTextColor(Color.GRAY);
            tvExpectDes1.setTextColor(Color.BLACK);
            tvExpectDes2.setTextColor(Color.BLACK);
            tvExpectDistance.setTextColor(Color.BLACK);
            tvExpectFee.setTextColor(Color.BLACK);
        } else {
            rvActual.setChecked(true);
            tvActualDes1.setTextColor(Color.BLACK);
            tvActualDes2.setTextColor(Color.BLACK);
            tvActualDistance.setTextColor(Color.BLACK);
            tvActualFee.setTextColor(Color.BLACK);
            tvExpectDes1.setTextColor(Color.GRAY);
            tvExpectDes2.setTextColor(Color.GRAY);
            tvExpectDistance.setTextColor(Color.GRAY);
            tvExpectFee.setTextColor(Color.GRAY);
        }

        showLoading();
        // A missing "id" extra is sent as 0; the same default is used for the route screen and the
        // claim.
        HttpGet(new GetReimbursementApplyReq(getIntent().getLongExtra("id", 0)));
        back.setOnClickListener(v -> finish());

        // Toggles the fee detail panel and swaps the arrow icon to match its visibility.
        llFee.setOnClickListener(v -> {
            if (rlChoose.getVisibility() == View.VISIBLE) {
                feeArrow.setImageResource(R.drawable.pop_down);
                rlChoose.setVisibility(View.GONE);
            } else {
                feeArrow.setImageResource(R.drawable.pop_up);
                rlChoose.setVisibility(View.VISIBLE);
            }
        });

        rlTrip.setOnClickListener(v -> {
            Intent intent = new Intent(PersonalApplyExpenseActivity2.this, PersonalViewTravelRouteActivity.class);
            intent.putExtra("id", getIntent().getLongExtra("id", 0));
            startActivity(intent);
        });

        // Only rvActual has a listener; inside the radio group, checking rvExpect unchecks
        // rvActual and lands in the else branch. The setChecked calls above run before this is
        // registered, so they do not trigger it. Example: actual 12.5 and totalOther 3 give a
        // total of 15.5.
        rvActual.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isExpect = false;
                totalAmount = add(mGotoActualAmount, totalOther);
                tvFee.setText("¥" + mGotoActualAmount);
                tvTotal.setText("合计:  ¥" + totalAmount);

                tvActualDes1.setTextColor(Color.BLACK);
                tvActualDes2.setTextColor(Color.BLACK);
                tvActualDistance.setTextColor(Color.BLACK);
                tvActualFee.setTextColor(Color.BLACK);
                tvExpectDes1.setTextColor(Color.GRAY);
                tvExpectDes2.setTextColor(Color.GRAY);
                tvExpectDistance.setTextColor(Color.GRAY);
                tvExpectFee.setTextColor(Color.GRAY);

            } else {
                isExpect = true;
                totalAmount = add(mGotoReferAmount, totalOther);
                tvFee.setText("¥" + mGotoReferAmount);
                tvTotal.setText("合计:  ¥" + totalAmount);

                tvActualDes1.setTextColor(Color.GRAY);
                tvActualDes2.setTextColor(Color.GRAY);
                tvActualDistance.setTextColor(Color.GRAY);
                tvActualFee.setTextColor(Color.GRAY);
                tvExpectDes1.setTextColor(Color.BLACK);
                tvExpectDes2.setTextColor(Color.BLACK);
                tvExpectDistance.setTextColor(Color.BLACK);
                tvExpectFee.setTextColor(Color.BLACK);
            }
        });

        etReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so spaces at either end do not count toward the number
                // shown over 100.
                String string = etReport.getText().toString().trim();
                tvReasonNumber.setText(string.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        llOhterfee.setOnClickListener(v -> {
            Intent intent = new Intent(PersonalApplyExpenseActivity2.this, OtherFeeActivity.class);
            // Request code 1 is the case handled in onActivityResult.
            startActivityForResult(intent, 1);
        });

        sure.setOnClickListener(view -> {
            if(ParamsCheck()) {
                // The claim carries the reference amount, the three extra fees, the reason and a
                // flag of 1 when actual is checked and 0 otherwise; totalAmount itself is not
                // sent.
                HttpGet(new ApplyReimbursementReq(
                        getIntent().getLongExtra("id", 0),
                        mGotoReferAmount,
                        gotoOtherAmount,
                        mGotoStopAmount,
                        mGotoRoadAmount,
                        otherReason,
                        "",
                        rvActual.isChecked() ? 1 : 0,
                        "",
                        returnAmount,
                        returnOtherAmount,
                        "",
                        "",
                        0,
                        "",
                        "",
                        etReport.getText().toString()));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Only RESULT_OK updates anything; a cancelled fee screen keeps the earlier
                // amounts and total.
                if (resultCode == RESULT_OK) {
                    // Missing float extras read as 0, while a missing "reason" extra reads as
                    // null.
                    mGotoStopAmount = data.getFloatExtra("stop", 0);
                    mGotoRoadAmount = data.getFloatExtra("road", 0);
                    gotoOtherAmount = data.getFloatExtra("other", 0);
                    otherReason = data.getStringExtra("reason");
                    // A plain float sum, not rounded through add; for example stop 5, road 10 and
                    // other 2.5 give 17.5.
                    totalOther = mGotoStopAmount + mGotoRoadAmount + gotoOtherAmount;
                    // The base follows the current isExpect, so extra fees combine with whichever
                    // fee is selected.
                    if (isExpect) {
                        totalAmount = add(mGotoReferAmount,totalOther);
                    } else {
                        totalAmount = add(mGotoActualAmount,totalOther);
                    }
                    tvOhterfee.setText("¥" + totalOther);
                    tvTotal.setText("合计:  ¥" + totalAmount);
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // The tag tells which request this reply belongs to.
        switch (tag) {
            case "GetReimbursementApplyReq":
                dismissLoading();
                // The reply object is cast before resultCode is checked, because its msg is also
                // used on failure.
                ety = (GetReimbursementApplyRes.GetReimbursementApplyEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The over-mileage notice comes from the loaded distances, not from the intent
                    // extra.
                    isGoToOver = mileageAlarmTip(ety.gotoreferkm,ety.gotoactualkm);
                    tvOver.setVisibility(isGoToOver ? View.VISIBLE : View.GONE);

                    tvTime.setText(ety.time);
                    start.setText(ety.startAddr);
                    end.setText(ety.endAddr);
                    tvCarNo.setText(ety.platenumber + "   " + ety.realname);
                    tvExpectDistance.setText(ety.gotoreferkm + "km");
                    tvActualDistance.setText(ety.gotoactualkm + "km");
                    tvReason.setText(ety.applyreason);
                    tvExpectFee.setText("¥" + ety.gotoreferamount);
                    tvActualFee.setText("¥" + ety.gotoactualamount);
                    mGotoReferAmount = ety.gotoreferamount;
                    mGotoActualAmount = ety.gotoactualamount;

                    // At load time the total is the base fee alone; extra fees are added only by
                    // later recomputation.
                    tvTotal.setText(isExpect ? "合计:  ¥" + mGotoReferAmount : "合计:  ¥" + mGotoActualAmount);
                    tvFee.setText(isExpect ? "¥" + mGotoReferAmount : "¥" + mGotoActualAmount);
                    // Keeps the characters from index 11 onward of each time; a value shorter than
                    // 11 characters throws.
                    tvTripTime.setText(ety.gotostarttime.substring(11) + "-" + ety.gotoendtime.substring(11));
                } else {
                    Toast.makeText(mContext, ety.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "ApplyReimbursementReq":
                ApplyReimbursementRes.ApplyReimbursementEty applyEty = (ApplyReimbursementRes.ApplyReimbursementEty) response.getReturnObject();
                if (resultCode == 1000) {
                    Toast.makeText(this, "报销成功，请耐心等待审核", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Only this exact server message adds the dialog and the unreviewed-account
                    // toast; any other failed claim toasts the server's message.
                    if(applyEty.msg.equals("对不起，您还未通过审核，无法申请报销")) {
                        new MaterialDialog.Builder(mContext)
                                .title("申请报销失败")
                                .content("对不起，您还未通过审核，无法申请报销,请耐心等待审核通过")
                                .positiveText("确定")
                                .show();
                        Toast.makeText(mContext, "您的账号未审核，不能申请报销", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, applyEty.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    private boolean mileageAlarmTip(double gotoreferkm, double gotoactualkm) {
        double gotoDif = gotoactualkm - gotoreferkm;
        // Flags only when the actual distance exceeds the reference by more than 30%. Example:
        // reference 10 and actual 14 give 0.4, so it returns true; actual 13 gives 0.3, which is
        // not greater than 0.3f, so it returns false. A reference of 0 with any positive
        // difference divides to infinity and returns true.
        return gotoDif > 0 && ((gotoDif / gotoreferkm) > 0.3f);
    }




    public static float add(float d1, float d2) {
        // Each float is widened to double before being turned into text, so the sum carries the
        // float's binary error digits, such as those of 0.1f.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        float x = b1.add(b2).floatValue();
        // The float sum is rounded half-up to two decimals, then returned as the nearest float;
        // for example 12.5 plus 3 gives 15.5.
        return new BigDecimal(Float.toString(x)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    private boolean ParamsCheck(){

        boolean success = false;
        // isEmpty checks the trimmed text, so a summary made only of spaces does not pass.
        if (TextUtils.isEmpty(etReport.getText().toString().trim())){
            Toast.makeText(this,"请填写外勤小结",Toast.LENGTH_SHORT).show();
        }else {
            success = true;
        }

        return success;


    }
}
