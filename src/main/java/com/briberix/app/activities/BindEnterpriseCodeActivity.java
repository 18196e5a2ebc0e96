/*
 * Lets a user enter an enterprise code and submit it with CFHttpEngine.personalBindEnterprise. The
 * reply arrives in onReceivedData, which on success forwards the returned department list to
 * DepartmentSelectActivity. The "formHome" extra decides where skipping leads, and it is passed on
 * so the next screen can make the same choice. The clear icon and the next button's opacity follow
 * whether the field holds non-blank text.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.data.DepartmentData;
import com.briberix.app.data.EntData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;

public class BindEnterpriseCodeActivity extends BaseActivity implements CFHttpEngine.DataListener{

    @BindView(R.id.ignore)
    TextView ignore;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_code_clear)
    ImageView ivCodeClear;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Held so onDestroy can cancel a request still running when the screen closes.
     */
    private AsyncTask mBindEnterpriseTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_bind_enterprise_code);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);
        btNext.getBackground().setAlpha(200);
        onClick();
    }

    public void onClick() {
        ignore.setOnClickListener(v -> {
            // When the screen was not opened with formHome true, skipping broadcasts "out_login"
            // so screens listening for it finish, then starts PersonalMainViewActivity2. Otherwise
            // skipping just closes this screen.
            if (!getIntent().getBooleanExtra("formHome",false)){
                //加广播，关闭activity
                Intent intent = new Intent();
                intent.setAction("out_login");
                sendBroadcast(intent);
                Intent intentNew = new Intent(BindEnterpriseCodeActivity .this,PersonalMainViewActivity2.class);
                startActivity(intentNew);
                finish();
            }else {
                finish();
            }
        });
        back.setOnClickListener(v -> finish());
        btNext.setOnClickListener(v -> {
            String code = etCode.getText().toString();
            // Only an empty string is rejected; a code made of spaces is sent as typed.
            if (TextUtils.isEmpty(code)) {
                UtilDialog.showNormalToast("企业码不能为空");
            } else {
                mBindEnterpriseTask = CFHttpEngine.getInstance().personalBindEnterprise(code, this);
                UtilDialog.showDialogLoading(this, getString(R.string.tip_is_loading), mBindEnterpriseTask);
            }
        });
        ivCodeClear.setOnClickListener(v -> {
            etCode.setText("");
            ivCodeClear.setVisibility(View.GONE);
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides the state. For example, "  " keeps the icon hidden and
                // alpha at 200, while "A1" shows the icon and sets alpha to 255.
                if (!etCode.getText().toString().trim().equals("")) {
                    ivCodeClear.setVisibility(View.VISIBLE);
                    btNext.getBackground().setAlpha(255);
                } else {
                    ivCodeClear.setVisibility(View.GONE);
                    btNext.getBackground().setAlpha(200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // The loading dialog is dismissed for every callback, before any branch runs.
        UtilDialog.dismissLoadingDialog(this);
        // errorId 1 is reported as no network. Otherwise only apiId 3 is handled, and a null
        // object is ignored without any message.
        if (errorId==CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId== CFHttpEngine.API_PERSONAL_BIND_ENTERPRISE){
            if (object != null){
                EntData data = (EntData) object;
                // Result code 1000 is the success path; any other code shows the server's message
                // and keeps the screen open.
                if (data.getResultCode() == 1000) {
                    ArrayList<DepartmentData> list = data.getList();
                    Intent intent = new Intent(BindEnterpriseCodeActivity.this,DepartmentSelectActivity.class);
                    // The list travels as an extra that DepartmentSelectActivity reads back with
                    // getParcelableArrayListExtra.
                    intent.putExtra("department_datas",list);
                    intent.putExtra("formHome",getIntent().getBooleanExtra("formHome",false));
                    startActivity(intent);
                    finish();
                } else {
                    UtilDialog.showNormalToast(data.getMsg());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the bind request if one was started; the field stays null when next was never
        // pressed with a code.
        if (mBindEnterpriseTask!=null) mBindEnterpriseTask.cancel(true);
    }
}
