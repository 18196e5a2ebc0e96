/*
 * Second login step. It switches fragment_holder between a login fragment and a register fragment,
 * and colors the matching tab label and underline. onCreate reads the "isPersonal" extra, commits
 * a LoginFragment as the first content, then installs the back, login-tab and register-tab
 * listeners. Each tab click builds a new fragment and replaces the current one.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.fragmentitem.LoginFragment;
import com.briberix.app.fragmentitem.RegisterFragment;
import com.briberix.app.http.base.BaseResponse;

public class LoginSecondActivity extends BaseActivity {

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.line_login)
    View lineLogin;
    @BindView(R.id.line_register)
    View lineRegister;
    @BindView(R.id.fragment_holder)
    FrameLayout fragmentHolder;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.rl_register)
    RelativeLayout rlRegister;

    /**
     * Overwritten in onCreate from the intent extra.
     */
    private boolean isPersonalView = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_second);
        ButterKnife.bind(this);
        // Defaults to true when the extra is missing, so a caller that sends nothing gets the
        // personal value.
        isPersonalView = getIntent().getBooleanExtra("isPersonal",true);
        LoginFragment loginFragment = new LoginFragment();
        // The login tab is what shows first, whatever isPersonalView holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, loginFragment).commit();

        // Despite its name, this call handles no click; it only installs the listeners, once,
        // during onCreate.
        onClick();
    }

    private void onClick() {
        back.setOnClickListener(v -> {
            finish();
        });

        rlLogin.setOnClickListener(v -> {
            // A new fragment on every click; replace discards the previous one, so input is lost
            // when tabs are switched, even when the active tab is clicked again.
            LoginFragment loginFragment = new LoginFragment();
            tvLogin.setTextColor(getResources().getColor(R.color.color_blue));
            tvRegister.setTextColor(getResources().getColor(R.color.image_overlay_true));
            lineLogin.setVisibility(View.VISIBLE);
            lineRegister.setVisibility(View.INVISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, loginFragment).commit();
        });

        rlRegister.setOnClickListener(v -> {
            // Mirrors the login branch with the colors and underlines swapped, so exactly one tab
            // is highlighted at a time.
            RegisterFragment registerFragment = new RegisterFragment();
            tvLogin.setTextColor(getResources().getColor(R.color.image_overlay_true));
            tvRegister.setTextColor(getResources().getColor(R.color.color_blue));
            lineRegister.setVisibility(View.VISIBLE);
            lineLogin.setVisibility(View.INVISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, registerFragment).commit();
        });
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }
}
