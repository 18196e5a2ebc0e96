/*
 * Collects the enterprise name and administrator name, and combines them with the phone,
 * verification code and password passed in the intent. Tapping next validates both fields, shows a
 * loading dialog and starts CFHttpEngine.enterpriseRegister with this activity as the listener.
 * The result comes back through onReceivedData, not onResponseSuccess. On success, the admin id
 * and cid are saved in CustomApplication, company mode is set, and EnterpriseAddLicenseActivity
 * opens with the same ids.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;

public class RegisterEntInfoActivity extends BaseActivity implements CFHttpEngine.DataListener {

    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_entname)
    EditText etEntname;
    @BindView(R.id.iv_entname_clear)
    ImageView ivEntnameClear;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_name_clear)
    ImageView ivNameClear;

    /**
     * Any of these is null when the earlier screen left out the extra; the next button then does
     * nothing.
     */
    String phone, verificateCode, passWord;
    PreferencesUtility preferencesUtility;


    /**
     * Holds the task returned by enterpriseRegister; the loading dialog gets this field's value as
     * it stands when the dialog is shown.
     */
    private AsyncTask mEnterpriseRegisterTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE,true);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        verificateCode = getIntent().getStringExtra("verificateCode");
        passWord = getIntent().getStringExtra("password");

        // An alpha of 200 out of 255 makes the button background slightly transparent.
        btNext.getBackground().setAlpha(200);

        preferencesUtility = PreferencesUtility.getInstance(this);
        onClick();
    }

    public void onClick() {

        back.setOnClickListener(view -> finish());
        btNext.setOnClickListener(view -> {
                    // Validation runs first so empty names get a toast. If any intent value is
                    // null, nothing happens and no message appears.
                    if (ParamsCheck()) {
                        if (null != phone && null != verificateCode && null != passWord) {
                            // Both names are sent untrimmed, although the check trimmed them.
                            // Address and invite code are empty, and both coordinates are 0.0.
                            mEnterpriseRegisterTask = CFHttpEngine.getInstance().enterpriseRegister(
                                    this,                                               //上下文
                                    etEntname.getText().toString(),                      //企业名称
                                    etName.getText().toString(),                         //管理员姓名
                                    "",                                                 //地址
                                    0.0,                                                //经度
                                    0.0,                                                //纬度
                                    phone,                                              //手机号
                                    verificateCode,                                     //验证码
                                    passWord,                                           //密码
                                    "",                                                 //邀请码
                                    this);                                          //监听
                            UtilDialog.showDialogLoading(this, getString(R.string.tip_is_loading), mEnterpriseRegisterTask);
                        }
                    }
                }
        );
    }

    private boolean ParamsCheck() {
        // Trims before testing, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(etEntname.getText().toString().trim())) {
            UtilDialog.showNormalToast("企业名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            UtilDialog.showNormalToast("管理员姓名不能为空");
            return false;
        }
        return true;
    }

    /**
     * Left empty because this screen's request reports back through CFHttpEngine's DataListener.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // The dialog is dismissed first, so every outcome, including a network error, closes it.
        UtilDialog.dismissLoadingDialog(this);
        // errorId 1 shows the network-unavailable tip; any other errorId goes on to the apiId
        // switch.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else {
            switch (apiId) {
                // Only apiId 9 is handled; any other id is ignored.
                case CFHttpEngine.API_ENTERPRISE_REGISTER: // 企业注册
                    if (object != null) {
                        UserInfoData info = (UserInfoData) object;
                        // Code 1000 is success; any other code shows the server message and keeps
                        // this screen open.
                        if (info.getResultCode() == 1000) {
                            // 保存用户 id/cid
                            CustomApplication.getInstance().saveUserId(info.getAdminId());
                            // The ids are saved in CustomApplication and also passed as the
                            // "userId" and "cid" extras. Then finish removes this step from the
                            // back stack.
                            CustomApplication.getInstance().saveCidKey(info.getCid());
                            CustomApplication.getInstance().setCompany(true);
                            Intent intent = new Intent(this, EnterpriseAddLicenseActivity.class);
                            intent.putExtra("userId", info.getAdminId());
                            intent.putExtra("cid", info.getCid());
                            startActivity(intent);
                            finish();

                        } else {
                            UtilDialog.showNormalToast(info.getMsg());
                        }
                    } else {
                        // A null object shows the server-connection failure tip.
                        UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
