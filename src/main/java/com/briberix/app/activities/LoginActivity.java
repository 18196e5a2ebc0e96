/*
 * Shows a two-tab login screen that puts either a personal or an enterprise login fragment into
 * one container, and recolors the tab labels and underlines to match. onCreate binds the views,
 * then initView commits the first fragment, wires the two tab clicks and registers a receiver for
 * the "out_login" broadcast; onDestroy unregisters that receiver. If app notifications are off, a
 * dialog offers to open system settings. When the user comes back with notifications enabled,
 * onResume closes that dialog and shows a toast.
 */
package com.briberix.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.fragmentitem.EnterpriseLoginFragment;
import com.briberix.app.fragmentitem.PersonalLoginFragment;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.NotificationsUtils;
import com.briberix.app.views.UIAlertView;

public class LoginActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Read by commitFragment to choose which fragment to show; it starts true, so the personal
     * fragment is shown first.
     */
    private boolean isPersonalView = true;

    /**
     * Kept as a field so onResume can close it after the user returns from settings; it stays null
     * when notifications were already enabled in onCreate.
     */
    UIAlertView uiAlertView;
    // 收到 out_login 广播时，finish此界面
    BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginActivity.this.finish();
        }
    };
    
    @BindView(R.id.personal_login_ll)
    RelativeLayout mRl_personalViewBtn;
    @BindView(R.id.ent_login_ll)
    RelativeLayout mRl_entViewBtn;

    @BindView(R.id.personal_login_tv)
    TextView mTv_personalLogin;
    @BindView(R.id.ent_login_tv)
    TextView mTv_entLogin;

    @BindView(R.id.personal_login_line)
    View mLine_personalLogin;
    @BindView(R.id.ent_login_line)
    View mLine_entLogin;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView, because the fields are looked up in the inflated
        // layout and initView uses them right away.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        initView();

        // The check uses the application instance, not this activity, as its context.
        if (!NotificationsUtils.isNotificationEnabled(CustomApplication.getInstance())) {
            uiAlertView = new UIAlertView(this, "温馨提示", "您没有开启通知栏权限，无法及时收到消息，请到设置中开启权限！", "以后再说", "去设置", 0);
            uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    uiAlertView.dismiss();
                }
                @Override
                public void doRight() {
                    // Opens the general settings screen and leaves the dialog open; it is onResume
                    // that closes the dialog on return.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            uiAlertView.show();
        }
    }

    private void initView() {
        // Runs before any tab click, so the container starts with the personal fragment.
        commitFragment();

        mRl_personalViewBtn.setOnClickListener(this);
        mRl_entViewBtn.setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("out_login");
        registerReceiver(registerReceiver, intentFilter);
    }

    private void commitFragment() {
        // Each call builds a new fragment and replaces whatever is in fragment_holder, so text
        // typed in the previous tab is not kept.
        if (isPersonalView) {
            PersonalLoginFragment personalLoginFragment = new PersonalLoginFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, personalLoginFragment).commit();
        } else {
            EnterpriseLoginFragment enterpriseLoginFragment = new EnterpriseLoginFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, enterpriseLoginFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch sets isPersonalView before calling commitFragment, which reads it. Clicking
        // the tab that is already active still recreates its fragment.
        switch (v.getId()) {
            case R.id.ent_login_ll:
                isPersonalView = false;
                mTv_entLogin.setTextColor(ContextCompat.getColor(this, R.color.login_blue_color));
                mTv_personalLogin.setTextColor(ContextCompat.getColor(this, R.color.login_gray_color));
                mLine_entLogin.setVisibility(View.VISIBLE);
                mLine_personalLogin.setVisibility(View.INVISIBLE);
                commitFragment();
                break;
            case R.id.personal_login_ll:
                isPersonalView = true;
                mTv_personalLogin.setTextColor(ContextCompat.getColor(this, R.color.login_blue_color));
                mTv_entLogin.setTextColor(ContextCompat.getColor(this, R.color.login_gray_color));
                mLine_personalLogin.setVisibility(View.VISIBLE);
                mLine_entLogin.setVisibility(View.INVISIBLE);
                commitFragment();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Acts only if the dialog was created in onCreate and is still showing, so the toast
        // appears once, after returning from settings with notifications turned on.
        if (NotificationsUtils.isNotificationEnabled(CustomApplication.getInstance())) {
            if(uiAlertView != null && uiAlertView.isShowing()){
                uiAlertView.dismiss();
                Toast.makeText(this,"已获取通知权限",Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(registerReceiver);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }
}
