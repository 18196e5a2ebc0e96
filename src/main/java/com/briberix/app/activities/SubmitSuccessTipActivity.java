/*
 * Confirms a successful submission, offers a logout button that returns to the login screen and a
 * button that places a call through Util.sendCall.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.Util;

public class SubmitSuccessTipActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.save)
    TextView save;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提交成功");
        this.setContentView(R.layout.cf_activity_submit_success);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // CLEAR_TOP with SINGLE_TOP reuses an existing login activity in the task, removing every
        // activity above it and delivering the intent through onNewIntent instead of creating a
        // new instance.
        logout.setOnClickListener(v->{
                Intent intent2 = new Intent(this, LoginNewActivity.class);
//                注销之后清除登录页之上的activity
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
                finish();
        });
        save.setOnClickListener(v->{
            Util.sendCall(this,"000-00000000");
        });
    }

    /**
     * Left empty because this screen never sends a request.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }
}
