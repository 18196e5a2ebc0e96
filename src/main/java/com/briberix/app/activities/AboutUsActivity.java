/*
 * Shows the about screen. After binding views it fills the version label from the installed
 * package's versionName. The phone label starts a call with its own displayed text, the info label
 * opens UserProtocolActivity, and back closes the screen.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.Util;

/**
 * 关于我们页面
 */

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.youdao_info_tv)
    TextView youdaoInfoTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        setTitle("关于我们");
        //版本号
        String version = "";
        // If the package lookup fails, the stack trace is printed and the version label keeps
        // whatever text the layout gives it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            versionTv.setText("版本号 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number dialed is whatever text the label shows, so changing the label's text
                // changes the call target.
                Util.sendCall(AboutUsActivity.this, phoneTv.getText().toString());
            }
        });
        youdaoInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, UserProtocolActivity.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(v -> finish());
    }

    /**
     * Nothing on this screen issues requests through the base listener, so this callback is left
     * empty.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String flag, int pos) {

    }
}
