/*
 * Shows one enterprise reimbursement record and lets the viewer approve or refuse it. onCreate
 * reads the launch extras, sends GetReimbursementDetailReq for "recordid" and wires the clicks.
 * The reply lands in onResponseSuccess, which stores the amounts in fields, computes the subtotal
 * and the total, and fills the views. Approving sends OptReimbursementReq after a confirm dialog,
 * and a 1000 reply closes the screen. Refusing opens RefuseActivity under request code 100, and
 * onActivityResult closes this screen when that returns RESULT_OK.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetReimbursementDetailReq;
import com.briberix.app.http.Req.enterprise.OptReimbursementReq;
import com.briberix.app.http.Res.enterprise.GetReimbursementDetailRes;
import com.briberix.app.http.Res.enterprise.OptReimbursementRes;
import com.briberix.app.http.base.BaseResponse;

import java.math.BigDecimal;

public class EnterpriseReimbursementDetailActivity2 extends BaseActivity {

    Context mContext;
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
    @BindView(R.id.tv_total_ohter)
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
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.ll_car_status)
    LinearLayout llCarStatus;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.tv_cartime)
    TextView tvCartime;
    @BindView(R.id.tv_cartype)
    TextView tvCartype;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.ll_refuse_reason)
    LinearLayout llRefuseReason;


    String GotoImgPath;
    private float mGotoActualAmount = 0F;//实际总费用
    private float mGotoReferAmount = 0F;//预计总费用
    private float mGotoStopAmount = 0F;//基本停车费
    private float mGotoRoadAmount = 0F;//过路费
    /**
     * Read once from the "isExpect" extra; true makes gotoreferamount the trip fee in the total
     * and highlights the expected rows, false does the same for the actual amount.
     */
    boolean isExpect;
    /**
     * True only when the last detail reply had carstate 1, and false until a reply with resultCode
     * 1000 arrives; it only picks the text of the approve dialog.
     */
    boolean isChecked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_ent_apply_expense_new);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);//这里改变了状态栏的颜色，第二个参数设置状态栏的颜色
        ButterKnife.bind(this);
        mContext = this;
        isExpect = getIntent().getBooleanExtra("isExpect", false);
        tvOver.setVisibility(getIntent().getBooleanExtra("isOver", false) ? View.VISIBLE : View.GONE);
        // In view-only mode both decision buttons are hidden, so neither OptReimbursementReq nor
        // RefuseActivity can be reached from this screen.
        if (getIntent().getBooleanExtra("isView",false)){
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
        }
        showLoading();
        // The reply comes back later through onResponseSuccess under the tag
        // "GetReimbursementDetailReq"; a missing "recordid" extra sends 0.
        HttpGet(new GetReimbursementDetailReq(getIntent().getLongExtra("recordid", 0)));
        // Black marks the amount row that feeds the total and gray marks the other; the same flag
        // picks the addend in onResponseSuccess, so the two must change together.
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
        back.setOnClickListener(view -> {
            finish();
        });
        // Each tap flips the fee breakdown between shown and hidden and swaps the arrow to match;
        // the panel's current visibility is the only state kept.
        llFee.setOnClickListener(view -> {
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
        // Opens the route screen, passing the same "recordid" value (0 if absent) as "id" and
        // isEnt as true.
        rlTrip.setOnClickListener(view->{
            Intent intent=new Intent(this,PersonalViewTravelRouteActivity.class);
            intent.putExtra("id",getIntent().getLongExtra("recordid", 0));
            intent.putExtra("isEnt",true);
            startActivity(intent);
        });
        // Both branches send the same approval; isChecked only changes the warning, and the
        // unchecked text tells the approver that the vehicle information is not yet reviewed.
        agree.setOnClickListener(view -> {
            if (isChecked) {
                new MaterialDialog.Builder(mContext)
                        .title("通过报销申请")
                        .content("你确定通过勾选的报销申请吗？")
                        .theme(Theme.LIGHT)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(((dialog, which) -> {
                            showLoading();
                            // Action 1 with an empty reason, for the "id" extra turned into a
                            // string; the reply is handled under the OptReimbursementReq tag.
                            HttpGet(new OptReimbursementReq(String.valueOf(getIntent().getLongExtra("id", 0)), 1, ""));
                        }))
                        .show();
            } else {
                new MaterialDialog.Builder(mContext)
                        .title("通过报销申请")
                        .content("该笔申请报销中车辆信息未审核，您确定要通过这笔申请吗？")
                        .theme(Theme.LIGHT)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(((dialog, which) -> {
                            showLoading();
                            HttpGet(new OptReimbursementReq(String.valueOf(getIntent().getLongExtra("id", 0)), 1, ""));
                        }))
                        .show();
            }
        });
        // The refusal itself happens in RefuseActivity, which gets the same "id" extra; its
        // outcome returns through onActivityResult under request code 100.
        refuse.setOnClickListener(view->{
            Intent intent = new Intent(mContext, RefuseActivity.class);
            intent.putExtra("id", getIntent().getLongExtra("id", 0));
            startActivityForResult(intent, 100);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // -1 is Activity.RESULT_OK; any other result, including backing out, leaves this
                // screen open so the record can still be acted on.
                if (resultCode==-1){
                    finish();
                }
                break;
        }
    }

    float gotoOtherAmount = 0F;//其他费用
    float returnAmount = 0F;
    float returnOtherAmount = 0F;
    float totalOther = 0F;//其他费用总计
    float totalAmount = 0F;//合计
    String otherReason = "";

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Dismissed before the tag switch, so the indicator clears for both request types and for
        // every resultCode.
        dismissLoading();
        switch (tag) {
            case "GetReimbursementDetailReq":
                GetReimbursementDetailRes.GetReimbursementDetailEty getReimbursementDetailEty = (GetReimbursementDetailRes.GetReimbursementDetailEty) response.getReturnObject();
                // Any code other than 1000 leaves all views and amount fields as they were.
                if (resultCode == 1000) {
                    isChecked = getReimbursementDetailEty.carstate == 1;
                    llCarStatus.setVisibility(getReimbursementDetailEty.carstate != 1 ? View.VISIBLE : View.GONE);
                    mGotoRoadAmount=getReimbursementDetailEty.gotoroadamount;
                    mGotoStopAmount=getReimbursementDetailEty.gotostopamount;
                    gotoOtherAmount = getReimbursementDetailEty.gotootheramount;
                    mGotoReferAmount=getReimbursementDetailEty.gotoreferamount;
                    mGotoActualAmount=getReimbursementDetailEty.gotoactualamount;
                    // Plain float addition with no rounding; for example parking 5.0, toll 12.5
                    // and other 2.5 give 20.0, shown as "¥20.0". It is reassigned, not added to,
                    // so a repeated reply does not accumulate.
                    totalOther = mGotoStopAmount + mGotoRoadAmount + gotoOtherAmount;
                    // With isExpect false, an actual amount of 35.5 and the 20.0 above, add
                    // returns 55.5, shown as "合计:  ¥55.5"; Float.toString drops trailing zeros.
                    totalAmount = add(isExpect ? mGotoReferAmount : mGotoActualAmount, totalOther);
                    // The refusal row is shown only for handleStatus 3, though its text is set in
                    // every case.
                    llRefuseReason.setVisibility(getReimbursementDetailEty.handleStatus==3?View.VISIBLE:View.GONE);
                    tvRefuseReason.setText(getReimbursementDetailEty.wpeoutrefusal);
                    tvId.setText("表单号：" + getReimbursementDetailEty.id);
                    tvOtherRoad.setText("¥" + mGotoRoadAmount);
                    tvOhterStop.setText("¥" + mGotoStopAmount);
                    tvOtherFee.setText("¥" + gotoOtherAmount);
                    tvCartime.setText("申请用车时间：" + getReimbursementDetailEty.gotostarttime);
                    // isfast must be non-null because equals is called on it; any value other than
                    // "快速" is shown as ordinary use.
                    tvCartype.setText(getReimbursementDetailEty.isfast.equals("快速") ? "快速用车" : "普通用车");
                    // Takes the createtime of the first flowAction entry, so the list must hold at
                    // least one entry or get(0) throws.
                    tvTime.setText(getReimbursementDetailEty.flowAction.get(0).createtime);
                    start.setText(getReimbursementDetailEty.startAddr);
                    end.setText(getReimbursementDetailEty.endAddr);
                    tvCarNo.setText(getReimbursementDetailEty.platenumber + "   " + getReimbursementDetailEty.realname);
                    tvReason.setText(getReimbursementDetailEty.applyreason);
                    tvExpectDistance.setText(getReimbursementDetailEty.gotoreferkm + "km");
                    tvActualDistance.setText(getReimbursementDetailEty.gotoactualkm + "km");
                    tvExpectFee.setText("¥" +  getReimbursementDetailEty.gotoreferamount);
                    tvActualFee.setText("¥" + getReimbursementDetailEty.gotoactualamount);
                    tvTotalOther.setText("¥" + totalOther);
                    tvTotal.setText("合计:  ¥" + totalAmount);
                    tvFee.setText(isExpect ? "¥" + mGotoReferAmount : "¥" + mGotoActualAmount);
                    // substring(11) drops the first 11 characters of each time, so a value shaped
                    // like "yyyy-MM-dd HH:mm" leaves "HH:mm"; a string shorter than 11 characters
                    // throws StringIndexOutOfBoundsException.
                    tvTripTime.setText(getReimbursementDetailEty.gotostarttime.substring(11) + "-" + getReimbursementDetailEty.gotoendtime.substring(11));
                    tvReport.setText(getReimbursementDetailEty.fieldservicesummary);
                }
                break;
            case "OptReimbursementReq":
                OptReimbursementRes.OptReimbursementEty optReimbursementEty = (OptReimbursementRes.OptReimbursementEty) response.getReturnObject();
                // The server message is shown for every reply, success or not; a null msg prints
                // as "null" rather than throwing.
                Toast.makeText(this, "" + optReimbursementEty.msg, Toast.LENGTH_SHORT).show();
                // Only 1000 closes the screen; on other codes the buttons stay usable so the
                // action can be retried.
                if (resultCode == 1000) {
                    finish();
                }
                break;
        }
    }
    /*
     * 加法运算，结果四舍五入保留两位小数。
     * @param d1
     * 被加数
     * @param d2
     * 加数
     * @return两个参数的和
     */
    public static float add(float d1, float d2)
    {
        // Double.toString of a widened float gives its exact binary value, so 0.1f enters as
        // 0.10000000149011612, not 0.1; the rounding below absorbs that.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        float x = b1.add(b2).floatValue();
        // The sum has already been cut back to float; setScale(2, HALF_UP) rounds it to cents, so
        // 55.5 stays 55.50 and 10.125 becomes 10.13, and floatValue returns the nearest float to
        // that.
        return new BigDecimal(Float.toString(x)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
