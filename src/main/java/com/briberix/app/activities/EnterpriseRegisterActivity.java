/*
 * One-page company registration (from the older enterprise login screens): company name, the
 * admin's name, phone with an SMS code, password twice and the company address (typed, or picked
 * on the map with the address icon, which also gives its coordinates). Registering means accepting
 * the user agreement, which the text under the form opens. Submit checks the form, then
 * CFHttpEngine.enterpriseRegister (apiId 9); on 1000 the admin's id and cid key are kept, company
 * mode is set and the licence upload opens, as after the newer registration steps.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.data.BaseData;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.MyCountDownTimer;
import com.briberix.app.util.UtilDialog;

/**
 * Two network paths meet in onReceivedData: the SMS code request and the registration. Both are
 * started from click listeners set in onCreate and are told apart there by apiId.
 */
public class EnterpriseRegisterActivity extends BaseActivity implements CFHttpEngine.DataListener {

    /**
     * Request code for the map picker. onActivityResult reads the address extras only when a
     * result carries this code together with RESULT_OK.
     */
    static final int REQUEST_PICK_ADDRESS = 1;

    @BindView(R.id.cf_enterprise_register_name_et)
    EditText mEt_entName;
    /** The admin's name (the person registering). */
    @BindView(R.id.cf_enterprise_register_identification_et)
    EditText mEt_identification;
    @BindView(R.id.cf_enterprise_register_phone_et)
    EditText mEt_phone;
    @BindView(R.id.cf_enterprise_register_verificate_et)
    EditText mEt_verificate;
    @BindView(R.id.cf_enterprise_register_verificate_tv)
    TextView mTv_getCode;
    @BindView(R.id.cf_enterprise_register_password_et)
    EditText mEt_psw;
    @BindView(R.id.cf_enterprise_register_password_again_et)
    EditText mEt_pswAgain;
    @BindView(R.id.cf_enterprise_register_address_et)
    EditText mEt_address;
    @BindView(R.id.cf_enterprise_register_submit_btn)
    Button mBtn_submit;
    @BindView(R.id.address_iv)
    ImageView mIv_address;
    @BindView(R.id.user_protocol_tv)
    TextView userProtocol_tv;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy. After that the bound view
     * fields must not be used.
     */
    private Unbinder unbinder;
    /**
     * Drives the countdown on the get-code text. It is built once in onCreate, started only when a
     * code request returns 1000, and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Handles of the latest code and registration requests, kept so onDestroy can cancel them if
     * they are still running.
     */
    private AsyncTask mGetCodeTask;
    private AsyncTask mRegisterTask;
    /** Coordinates of the address picked on the map; 0 while the address is typed. */
    private double longitude, latitude;
    /** The address text the coordinates belong to. */
    private String pickedAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_register);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        unbinder = ButterKnife.bind(this);
        setTitle("企业注册");
        ((TextView) findViewById(R.id.title)).setText("企业注册");
        findViewById(R.id.back).setOnClickListener(v -> finish());

        myCountDownTimer = new MyCountDownTimer(120000, 1000, mTv_getCode);

        // A code needs only the phone number; an empty one shows a toast and sends nothing. The
        // reply comes back through onReceivedData as API_ENTERPRISE_VALIDATION_CODE.
        mTv_getCode.setOnClickListener(v -> {
            String phone = mEt_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                UtilDialog.showNormalToast("手机号码不能为空");
            } else {
                mGetCodeTask = CFHttpEngine.getInstance().getEnterpriseValidationCode(phone, this);
            }
        });
        mIv_address.setOnClickListener(v -> {
            // The picker is opened for a result with select_address_type 1, the same value the
            // resubmit screen uses. Its reply is handled in onActivityResult under
            // REQUEST_PICK_ADDRESS.
            Intent intent = new Intent(this, GaoDeMapTestActivity2.class);
            intent.putExtra("select_address_type", 1);
            startActivityForResult(intent, REQUEST_PICK_ADDRESS);
        });
        userProtocol_tv.setOnClickListener(v -> startActivity(new Intent(this, UserProtocolActivity.class)));
        mBtn_submit.setOnClickListener(v -> {
            hideInput(this, mBtn_submit);
            // Nothing is sent unless every check passes; otherwise ParamsCheck has already shown
            // the reason in a toast.
            if (ParamsCheck()) {
                String address = mEt_address.getText().toString().trim();
                // typed over a picked address: its coordinates no longer apply
                boolean picked = address.equals(pickedAddress);
                // Worked case: pick "A Road 1" on the map, so pickedAddress holds that text. Leave
                // it as is and the picked longitude and latitude are sent; edit it to "A Road 12"
                // and equals fails, so 0.0 goes for both. With no pick at all, pickedAddress is
                // null, equals(null) is false, and 0.0 is sent as well. The password is sent
                // untrimmed, unlike the other fields.
                mRegisterTask = CFHttpEngine.getInstance().enterpriseRegister(
                        this,
                        mEt_entName.getText().toString().trim(),        //企业名称
                        mEt_identification.getText().toString().trim(), //管理员姓名
                        address,                                        //地址
                        picked ? longitude : 0.0,                       //经度
                        picked ? latitude : 0.0,                        //纬度
                        mEt_phone.getText().toString().trim(),          //手机号
                        mEt_verificate.getText().toString().trim(),     //验证码
                        mEt_psw.getText().toString(),                   //密码
                        "",                                             //邀请码
                        this);
                // The loading dialog is handed the register task, and it is dismissed at the top
                // of onReceivedData whatever the outcome.
                UtilDialog.showDialogLoading(this, getString(R.string.tip_is_loading), mRegisterTask);
            }
        });
    }

    /**
     * Checks in form order and toasts the first problem.
     */
    private boolean ParamsCheck() {
        // The password is read untrimmed. The length rule measures the trimmed text, but the
        // equality test compares raw strings, so "abcdef" and "abcdef " count as different.
        String password = mEt_psw.getText().toString();
        if (TextUtils.isEmpty(mEt_entName.getText().toString().trim())) {
            UtilDialog.showNormalToast("企业名称不能为空");
        } else if (TextUtils.isEmpty(mEt_identification.getText().toString().trim())) {
            UtilDialog.showNormalToast("管理员姓名不能为空");
        } else if (TextUtils.isEmpty(mEt_phone.getText().toString().trim())) {
            UtilDialog.showNormalToast("手机号不能为空");
        } else if (TextUtils.isEmpty(mEt_verificate.getText().toString().trim())) {
            UtilDialog.showNormalToast("验证码不能为空");
        } else if (password.trim().length() < 6) {
            UtilDialog.showNormalToast("设置的密码必须大于6位");
        } else if (!password.equals(mEt_pswAgain.getText().toString())) {
            UtilDialog.showNormalToast("两次输入的密码不一致");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the previous address and
        // coordinates as they were.
        if (requestCode == REQUEST_PICK_ADDRESS && resultCode == RESULT_OK && data != null) {
            String title = data.getStringExtra("extra_address_content");
            String details = data.getStringExtra("extra_address_details");
            // A non-empty details is joined directly before title with no separator. For example,
            // details "Xi District" and title "No. 5 Building" give "Xi DistrictNo. 5 Building".
            // An empty or missing details gives title alone.
            pickedAddress = TextUtils.isEmpty(details) ? title : details + title;
            // Missing coordinate extras read as 0, the same value that is sent for a typed
            // address.
            longitude = data.getDoubleExtra("extra_address_longitude", 0);
            latitude = data.getDoubleExtra("extra_address_latitude", 0);
            // The field is set to exactly pickedAddress, so submit sees the two as equal until the
            // user edits the field.
            mEt_address.setText(pickedAddress);
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        UtilDialog.dismissLoadingDialog(this);
        // The network error is checked before the payload, so with ERROR_NETWORK the network toast
        // shows whatever object holds.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
            return;
        }
        if (object == null) {
            UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            return;
        }
        switch (apiId) {
            case CFHttpEngine.API_ENTERPRISE_VALIDATION_CODE: { // 企业验证码
                BaseData data = (BaseData) object;
                // 1000 is the success code here. Only on 1000 does the countdown start; any other
                // code shows the server's message instead.
                if (data.getResultCode() == 1000) {
                    myCountDownTimer.start();
                } else {
                    UtilDialog.showNormalToast(data.getMsg());
                }
                break;
            }
            case CFHttpEngine.API_ENTERPRISE_REGISTER: { // 企业注册
                UserInfoData info = (UserInfoData) object;
                if (info.getResultCode() == 1000) {
                    // The id and cid are stored and company mode is set before the licence screen
                    // opens, and the same two values are passed to it as extras. finish then
                    // removes the form from the back stack.
                    CustomApplication.getInstance().saveUserId(info.getAdminId());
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
                break;
            }
            default:
                break;
        }
    }

    /** Registration goes through CFHttpEngine; no HttpClient requests are sent. */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }

    @Override
    protected void onDestroy() {
        // The timer and any pending requests are cancelled before the views they may touch are
        // unbound.
        myCountDownTimer.cancel();
        if (mGetCodeTask != null) {
            mGetCodeTask.cancel(true);
        }
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
