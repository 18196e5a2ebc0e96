/*
 * Collects parking, road and other fee amounts plus a reason, and hands them back to the calling
 * screen. The three amount fields use MoneyTextWatcher. The confirm button parses each non-empty
 * amount as a float, puts the amounts and the reason into the "road", "stop", "other" and "reason"
 * extras, sets RESULT_OK and finishes. A separate watcher shows the trimmed reason length as
 * "n/100".
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.MoneyTextWatcher;

public class OtherFeeActivity extends BaseActivity {

    private Context mContext;

    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_stop)
    EditText etStop;
    @BindView(R.id.et_road)
    EditText etRoad;
    @BindView(R.id.et_other)
    EditText etOther;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_reason_number)
    TextView tvReasonNumber;

    private boolean isFirst = false;
    /**
     * Any field left empty keeps its 0 default. For example, if only road holds "12.5", the result
     * is road 12.5, stop 0 and other 0.
     */
    private float gotoStopAmount = 0;
    private float gotoRoadAmount = 0;
    private float gotoOtherAmount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_otherfee);
        StatusBarCompat.setStatusBarColor(this,0xFFFFFFFF,true);
        this.mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        etOther.addTextChangedListener(new MoneyTextWatcher(etOther));
        etRoad.addTextChangedListener(new MoneyTextWatcher(etRoad));
        etStop.addTextChangedListener(new MoneyTextWatcher(etStop));

        back.setOnClickListener(v -> {
            finish();
        });

        sure.setOnClickListener(v -> {
            if (!etRoad.getText().toString().isEmpty()){
                gotoRoadAmount = Float.parseFloat(etRoad.getText().toString());
            }
            if (!etStop.getText().toString().isEmpty()){
                gotoStopAmount = Float.parseFloat(etStop.getText().toString());
            }
            if (!etOther.getText().toString().isEmpty()){
                gotoOtherAmount = Float.parseFloat(etOther.getText().toString());
            }
            // Extra keys: "road" holds etRoad, "stop" holds etStop, "other" holds etOther; the
            // caller reads them as floats, and the reason as a string.
            Intent data = new Intent();
            data.putExtra("road",gotoRoadAmount);
            data.putExtra("stop",gotoStopAmount);
            data.putExtra("other",gotoOtherAmount);
            data.putExtra("reason",etReason.getText().toString().isEmpty()?"":etReason.getText().toString());
            setResult(RESULT_OK, data);
            finish();
            // finish() does not end this method, so the keyboard is still hidden after it.
            hideInput(this,etReason);
        });

        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = etReason.getText().toString().trim();
                // Counts the trimmed text, so for " ab " the counter shows "2/100". The 100 is
                // only displayed; nothing here enforces a limit.
                tvReasonNumber.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again when the screen closes by the back button rather than through
        // confirm.
        hideInput(this,etReason);
    }
}
