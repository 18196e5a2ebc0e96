/*
 * Lets the user reject a reimbursement request and give a reason. Tapping the reject text reads
 * the reason from the checked radio button and opens a confirmation dialog. Confirming sends
 * OptReimbursementReq with the "id" extra and operation 0. onResponseSuccess toasts the server's
 * message, and on code 1000 it hides the keyboard and finishes with RESULT_OK.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.OptReimbursementReq;
import com.briberix.app.http.Res.enterprise.OptReimbursementRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

public class RefuseActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_reason_number)
    TextView tvReasonNumber;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;

    private boolean isFirst=false;
    private float gotoStopAmount = 0.0f;
    private float gotoRoadAmount = 0.0f;
    private float gotoOtherAmount = 0.0f;
    /**
     * The default reason, kept when none of the four listed buttons is checked at tap time.
     */
    private String refuseReason="行驶证照片过于模糊";

    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_refuse);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        mContext=this;
        ButterKnife.bind(this);
        initView();
    }


    private void initView(){
        back.setOnClickListener(v -> finish());

        refuse.setOnClickListener(v -> {
            // The reason is read once per tap, before the dialog opens. For rb4 it is the trimmed
            // free text, so a blank entry becomes an empty string.
            switch (rg.getCheckedRadioButtonId()){
                case R.id.rb1:
                    refuseReason="行驶证照片过于模糊";
                    break;
                case R.id.rb2:
                    refuseReason="实际报销费用高出预计费用太多";
                    break;
                case R.id.rb3:
                    refuseReason="行驶线路不合理";
                    break;
                case R.id.rb4:
                    refuseReason=etReason.getText().toString().trim();
                    break;
            }
            new MaterialDialog.Builder(mContext)
                    .title("驳回报销申请")
                    .content("你确定要驳回这笔报销申请吗？")
                    .theme(Theme.LIGHT)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog1, which) -> {
                        // An empty reason can only come from rb4 with blank text, and it stops the
                        // request from being sent.
                        if (refuseReason.isEmpty()) {
                            UtilDialog.showNormalToast("拒绝理由不能为空");
                        } else {
                            // Loading is dismissed in onResponseSuccess. The id goes out as a
                            // string, e.g. "0" when the extra is missing.
                            showLoading();
                            // 0 表示驳回
                            HttpGet(new OptReimbursementReq(
                                    String.valueOf(getIntent().getLongExtra("id", 0)),
                                    0,
                                    refuseReason
                            ));
                        }
                    }).show();

        });


        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, e.g. "  abc " shows "3/60"; the 60 is only displayed
                // here and is not enforced.
                String reason = etReason.getText().toString().trim();
                tvReasonNumber.setText(reason.length() + "/" + 60);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();

        switch (tag) {
            case "OptReimbursementReq":
                OptReimbursementRes.OptReimbursementEty opt = (OptReimbursementRes.OptReimbursementEty) response.getReturnObject();
                // The message is shown for every result code, but only 1000 closes the screen.
                Toast.makeText(mContext, "" + opt.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000) {
                    //退出软键盘
                    hideInput(RefuseActivity.this,etReason);
                    // RESULT_OK tells the calling screen that the rejection went through.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

}
