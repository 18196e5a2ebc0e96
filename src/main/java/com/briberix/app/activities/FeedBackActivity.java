/*
 * Feedback screen with a white status bar, a back button that closes it, a text field and a save
 * button. Save rejects empty text with a prompt toast. Otherwise it shows a thank-you toast, calls
 * hideInput with the field and finishes; no request is sent here, and onResponseSuccess is empty.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.apply_car_reason_et)
    EditText applyCarReasonEt;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.back)
    ImageView back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);
        back.setOnClickListener(view -> finish());
        save.setOnClickListener(view -> {
            // Only an empty string is rejected; text made only of spaces passes TextUtils.isEmpty.
            if (TextUtils.isEmpty(applyCarReasonEt.getText().toString())) {
                UtilDialog.showNormalToast("请输入您的建议");
                return;
            }
            UtilDialog.showNormalToast("您的建议已经提交，感谢您的支持");
            hideInput(FeedBackActivity.this,applyCarReasonEt);
            finish();
        });

    }
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideInput runs again on destroy, which covers the back-button path, where save never
        // ran.
        hideInput(FeedBackActivity.this,applyCarReasonEt);
    }
}
