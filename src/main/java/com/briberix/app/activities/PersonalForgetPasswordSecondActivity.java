/*
 * Handles the second step of a password reset. The phone number and verification code come from
 * the launching Intent, and the new password comes from the single input. A personal or an
 * enterprise reset request is sent, chosen by the isEnt extra. Server replies arrive in
 * onResponseSuccess, keyed by the request's tag. A successful personal reset then logs in at once
 * with the new password through CFHttpEngine, whose result comes back to onReceivedData. The
 * PhoneLoginReq branch sends an enterprise login result to resubmission, licence upload, a waiting
 * screen or the enterprise main screen.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.Req.enterprise.EntForgetPasswordReq;
import com.briberix.app.http.Req.user.UserForgetPasswordReq;
import com.briberix.app.http.Res.enterprise.EntForgetPasswordRes;
import com.briberix.app.http.Res.enterprise.PhoneLoginRes;
import com.briberix.app.http.Res.user.UserForgetPasswordRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;

/**
 * Implements CFHttpEngine.DataListener so the personal login started after a reset can report back
 * through onReceivedData.
 */
public class PersonalForgetPasswordSecondActivity extends BaseActivity implements CFHttpEngine.DataListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_next)
    Button btNext;

    /**
     * phone and verificateCode are read from Intent extras and may be null if absent, in which
     * case Next sends nothing; newPassword is captured on each Next click and reused for the
     * follow-up login.
     */
    String phone;
    String verificateCode;
    String newPassword;

    private Context mContext;
    /**
     * Holds the task returned by personalLogin; it is only assigned in this class.
     */
    private AsyncTask mLoginTask;
    /**
     * Used to store the phone number after a successful personal login.
     */
    PreferencesUtility preferencesUtility;

    //默认为普通账户
    private boolean isEnt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_second);
        ButterKnife.bind(this);
        mContext = this;

        // A missing extra gives false, which selects the personal reset request.
        isEnt = getIntent().getBooleanExtra("isEnt", false);

        phone = getIntent().getStringExtra("phone");
        verificateCode = getIntent().getStringExtra("verificateCode");
        // Next starts at alpha 200 of 255 to look inactive; the text watcher raises it to 255 once
        // the field holds non-blank text.
        btNext.getBackground().setAlpha(200);
        preferencesUtility = PreferencesUtility.getInstance(this);
        // Must run after ButterKnife.bind, because every listener is attached to a bound field.
        onClick();
    }

    @Override
    protected void onDestroy() {
        if (mLoginTask != null) {
            mLoginTask.cancel(true);
        }
        super.onDestroy();
    }

    public void onClick() {

        back.setOnClickListener(view -> finish()
        );

        btNext.setOnClickListener(view -> {
            // Trimmed, so leading or trailing spaces are never part of the password that is sent
            // or later used to log in.
            newPassword = etPassword.getText().toString().trim();
            // Both branches need validation to pass and both extras to be present; isEnt alone
            // picks UserForgetPasswordReq or EntForgetPasswordReq, and each takes phone, new
            // password and code in that order.
            if (!isEnt && ParamsCheck() && phone != null && verificateCode != null) {
                showLoading();
                HttpGet(new UserForgetPasswordReq(phone,newPassword,verificateCode));

            } else if (isEnt && ParamsCheck() && phone != null && verificateCode != null) {
                showLoading();
                HttpGet(new EntForgetPasswordReq(phone,newPassword,verificateCode));
            }

        });

        // setText("") also fires the text watcher, which hides this icon and dims Next back to
        // alpha 200.
        ivPhoneClear.setOnClickListener(view -> {
                    etPassword.setText("");
                    ivPhoneClear.setVisibility(View.GONE);
                }
        );
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A field of only spaces counts as empty: for example "   " trims to "", so the
                // clear icon stays hidden and Next stays at alpha 200.
                if (!etPassword.getText().toString().trim().equals("")) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                    btNext.getBackground().setAlpha(255);

                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                    btNext.getBackground().setAlpha(200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks the trimmed password and shows a toast on failure: empty text or fewer than 6
     * characters returns false. For example "abc12" (5 characters) fails and "abc123" (6) passes.
     */
    private boolean ParamsCheck() {
        boolean isSucceed = false;
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            UtilDialog.showNormalToast("设置的密码不能为空");

        } else if (etPassword.getText().toString().trim().length() < 6) {
            UtilDialog.showNormalToast("设置的密码必须大于6位");
        } else {
            isSucceed = true;
        }
        return isSucceed;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Runs before the switch so the spinner is cleared for every tag, including ones not
        // handled here.
        dismissLoading();
        // The case labels must match the request tags exactly, or a response falls through to
        // default and is ignored.
        switch (tag) {
            case "UserForgetPasswordReq":
                UserForgetPasswordRes.UserForgetPasswordEty userForgetPasswordEty = (UserForgetPasswordRes.UserForgetPasswordEty)response.getReturnObject();
                // Only result code 1000 counts as success and starts a personal login with the
                // phone and the new password; any other code toasts the msg from the returned
                // entity.
                if(resultCode == 1000){
                    UtilDialog.showNormalToast("密码修改成功");
                    mLoginTask = CFHttpEngine.getInstance().personalLogin(phone, newPassword, this);
                }else {
                    Toast.makeText(this,userForgetPasswordEty.msg,Toast.LENGTH_SHORT).show();
                }
                break;
            case "EntForgetPasswordReq":
                EntForgetPasswordRes.EntForgetPasswordEty entForgetPasswordEty = (EntForgetPasswordRes.EntForgetPasswordEty)response.getReturnObject();
                // A successful enterprise reset only shows a toast and stays on this screen; no
                // login follows.
                if(resultCode == 1000){
                    UtilDialog.showNormalToast("密码修改成功");
                }else {
                    Toast.makeText(this,entForgetPasswordEty.msg,Toast.LENGTH_SHORT).show();
                }
                break;
            // 登录接口回调
            case "PhoneLoginReq":
                // Also dismisses the dialog-style loader, in addition to the dismissLoading call
                // above.
                UtilDialog.dismissLoadingDialog(mContext);
                PhoneLoginRes.PhoneLoginEty loginEty = (PhoneLoginRes.PhoneLoginEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // 保存信息
                    CustomApplication.getInstance().setOtherAccount(loginEty.otheraccount);
                    // An audit failure offers resubmission. Otherwise, no business licence leads
                    // to licence upload. With a licence, companystate 0 shows the submit-success
                    // tip, and any other state stores the session and opens the enterprise main
                    // screen.
                    if (loginEty.auditFailure) {
                        UIAlertView alertView = new UIAlertView(mContext, "温馨提示", loginEty.msg,
                                "取消", "去修改", 0);
                        alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                alertView.dismiss();
                            }

                            @Override
                            public void doRight() {
                                Intent mIntent = new Intent(mContext, EnterpriseResubmitInfoActivity.class);
                                mIntent.putExtra("userId", loginEty.adminId);
                                // The resubmission screen receives tid under the "cid" key, while
                                // the licence branch below sends cid.
                                mIntent.putExtra("cid", loginEty.tid);
                                startActivity(mIntent);
                                finish();
                                alertView.dismiss();
                            }
                        });
                        alertView.show();
                    } else {
                        if (loginEty.businesslicense) {
                            if (loginEty.companystate != 0) {
                                Intent intent1 = new Intent();
                                // Broadcasts out_login first, then stores admin id, cid key, the
                                // company flag, admin status (true only when isadmin equals 2) and
                                // department before opening the enterprise main view.
                                intent1.setAction("out_login");
                                sendBroadcast(intent1);
                                CustomApplication.getInstance().saveUserId(loginEty.adminId);
                                CustomApplication.getInstance().saveCidKey(loginEty.cid);
                                CustomApplication.getInstance().setCompany(true);
                                CustomApplication.getInstance().setAdmin(loginEty.isadmin == 2L);
                                CustomApplication.getInstance().setDepartid(loginEty.departmentid);
                                CFConfig.setEntHeadImgUrl(mContext, loginEty.headImg);
                                Intent intent = new Intent(mContext, EnteriseMainViewActivity2.class);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext, SubmitSuccessTipActivity.class));
                            }
                        } else {
                            Intent mIntent = new Intent(mContext, EnterpriseAddLicenseActivity.class);
                            mIntent.putExtra("userId", loginEty.adminId);
                            mIntent.putExtra("cid", loginEty.cid);
                            startActivity(mIntent);
                            finish();
                        }
                    }
                } else {
                    // The string concatenation turns a null msg into the text "null" rather than
                    // passing null to the toast.
                    Toast.makeText(mContext, "" + loginEty.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // The loading dialog is dismissed for every callback, whatever its apiId or error.
        UtilDialog.dismissLoadingDialog(this);
        // errorId 1 shows the network-unavailable tip and skips all other handling.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId == CFHttpEngine.API_PERSONAL_LOGIN) {           //验证登录
            if (object != null) {
                UserInfoData userInfoData = (UserInfoData) object;
                if (userInfoData.getResultCode() == 1000) {
                    // On code 1000 the phone is saved as the personal phone, the other-account
                    // flag is stored, and the company flag is set to false on both routes.
                    preferencesUtility.setPersonalPhone(phone);
                    CustomApplication.getInstance().setOtherAccount(userInfoData.isOtheraccount());
                    // A bound user gets out_login broadcast and the personal main screen; an
                    // unbound user is told to bind an enterprise and is sent to the binding
                    // screen.
                    if (userInfoData.isBindCompany()) {
                        Intent intent1 = new Intent();
                        intent1.setAction("out_login");
                        sendBroadcast(intent1);
                        Intent intent = new Intent(this, PersonalMainViewActivity2.class);
                        CustomApplication.getInstance().setCompany(false);
                        startActivity(intent);
                    } else {
                        UtilDialog.showNormalToast("您还未绑定相应企业，请先绑定企业，以便您使用更多功能！");
                        Intent intent = new Intent(this, BindEnterpriseCodeActivity.class);
                        CustomApplication.getInstance().setCompany(false);
                        startActivity(intent);
                    }
                } else {
                    UtilDialog.showNormalToast(userInfoData.getMsg());
                }
            } else {
                // A null result object is reported as a server connection failure.
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

}
