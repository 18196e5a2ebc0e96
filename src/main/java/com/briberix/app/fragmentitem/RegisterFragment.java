/*
 * First registration step: it collects a phone number and a verification code, requests the code
 * and hands both to the next screen. The host activity's "isPersonal" extra picks the mode.
 * Personal requests go through HttpGet and return in onResponseSuccess, while enterprise requests
 * go through CFHttpEngine and return in onReceivedData; both start the same countdown on result
 * code 1000. The Next button only checks that the fields are filled and the agreement box is
 * ticked; the code is passed on, not verified here. onDestroyView cancels the pending enterprise
 * task and the countdown before unbinding the views.
 */
package com.briberix.app.fragmentitem;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briberix.app.R;
import com.briberix.app.activities.RegisterEntSecondActivity;
import com.briberix.app.activities.RegisterSecondActivity;
import com.briberix.app.activities.UserProtocolActivity;
import com.briberix.app.data.BaseData;
import com.briberix.app.http.Req.user.GetValidationCodeReq;
import com.briberix.app.http.Res.user.GetValidationCodeRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.MyCountDownTimer;
import com.briberix.app.util.UtilDialog;

public class RegisterFragment extends BaseFragment implements CFHttpEngine.DataListener{
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.iv_ver_clear)
    ImageView ivVerClear;
    @BindView(R.id.bt_next)
    Button btNext;
    Unbinder unbinder;
    @BindView(R.id.rb_check)
    CheckBox check;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Built once in initView with 120000 ms total and 1000 ms ticks, bound to the code button. It
     * is started only after a successful code request.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Handle for the enterprise code request, kept so onDestroyView can cancel it.
     */
    private AsyncTask mGetCodeTask;

    /**
     * Defaults to personal when the extra is absent.
     */
    private boolean isPersonalView = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, null);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }
    private void initView(){

        // The mode is read from the host activity's intent rather than from fragment arguments, so
        // it follows the activity.
        isPersonalView = getActivity().getIntent().getBooleanExtra("isPersonal", true);
        // Alpha 200 marks Next as not ready, and the code field's watcher switches it to 255. The
        // alpha is only visual: clicks are still gated by ParamsCheck.
        btNext.getBackground().setAlpha(200);

        //设置验证码倒计时
        myCountDownTimer = new MyCountDownTimer(120000, 1000, tvVerification);

        onClick();
    }


    public void onClick(){

        tvAgreement.setOnClickListener(view->{
            Intent intent = new Intent(getActivity(), UserProtocolActivity.class);
            startActivity(intent);
        });

        btNext.setOnClickListener(view->{

            // Phone and code are trimmed when passed on. Both modes use the same extra keys and
            // differ only in the target activity.
            if(ParamsCheck()){

                if (isPersonalView) {
                    Intent intent1 = new Intent(getActivity(), RegisterSecondActivity.class);
                    intent1.putExtra("phone",etPhone.getText().toString().trim());
                    intent1.putExtra("verificateCode",etVerification.getText().toString().trim());
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getActivity(), RegisterEntSecondActivity.class);
                    intent1.putExtra("phone",etPhone.getText().toString().trim());
                    intent1.putExtra("verificateCode",etVerification.getText().toString().trim());
                    startActivity(intent1);
                }
            }
        });

        tvVerification.setOnClickListener(view->{

            // The emptiness check and the request both use the untrimmed text, so a phone of only
            // spaces still sends a request.
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                UtilDialog.showNormalToast("手机号码不能为空");

            } else if (!isPersonalView) {
                mGetCodeTask = CFHttpEngine.getInstance().getEnterpriseValidationCode(phone, this);
            } else {
                HttpGet(new GetValidationCodeReq(phone));
            }
        });

        // Clearing hides the clear icon right away; the text watcher would also hide it, since the
        // field becomes empty.
        ivPhoneClear.setOnClickListener(view->{
            etPhone.setText("");
            ivPhoneClear.setVisibility(View.GONE);
        });
        ivVerClear.setOnClickListener(view->{
            etVerification.setText("");
            ivVerClear.setVisibility(View.GONE);
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows whenever the trimmed phone is non-empty.
                if(!etPhone.getText().toString().trim().equals("")){
                    ivPhoneClear.setVisibility(View.VISIBLE);
                }
                else {
                    ivPhoneClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next turns fully opaque only when the code is non-empty and the phone is
                // non-empty at that moment; emptying the code dims it again. Edits to the phone
                // alone do not change the alpha.
                if(!etVerification.getText().toString().trim().equals("")){
                    ivVerClear.setVisibility(View.VISIBLE);
                    if(!etPhone.getText().toString().trim().equals("")){
                        btNext.getBackground().setAlpha(255);
                    }
                }
                else {
                    ivVerClear.setVisibility(View.GONE);
                    btNext.getBackground().setAlpha(200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Checks phone, then code, then the agreement, and toasts only the first failure; it returns
     * true only when all three pass. Whitespace counts as filled because the text is untrimmed.
     */
    private boolean ParamsCheck(){

        boolean result = false;

        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            UtilDialog.showNormalToast("手机号不能为空");
        }else if(TextUtils.isEmpty(etVerification.getText().toString())){
            UtilDialog.showNormalToast("验证码不能为空");
        }else if(!check.isChecked()) {
            UtilDialog.showNormalToast("请先阅读使用协议");
        }else{
            result = true;
        }

        return result;
    }


    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        switch (tag) {
            case "GetValidationCodeReq": {
                GetValidationCodeRes.GetValidationCodeEty ret = (GetValidationCodeRes.GetValidationCodeEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // A response that arrives after onDestroyView finds the unbound view null and
                    // is ignored, so the timer is not started for a gone view.
                    if (tvVerification == null) {
                        return;
                    }
                    myCountDownTimer.start();
                    // The code button is dimmed while the countdown runs.
                    tvVerification.getBackground().setAlpha(200);
                } else {
                    Toast.makeText(getActivity(), ret.msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The enterprise task is cancelled with interruption and the handle is cleared; the
        // countdown is cancelled as well, all before the views are unbound.
        if (mGetCodeTask != null) {
            mGetCodeTask.cancel(true);
            mGetCodeTask = null;
        }
        myCountDownTimer.cancel();
        unbinder.unbind();
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // The loading dialog is dismissed on every callback, before any branching.
        UtilDialog.dismissLoadingDialog(getActivity());
        // A network error takes precedence over the api id. Otherwise only the enterprise code api
        // is handled, and a null payload is reported as a failed server connection.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {//网络不可用
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if(apiId == CFHttpEngine.API_ENTERPRISE_VALIDATION_CODE) {
            if(object!=null){
                BaseData data = ((BaseData)object);
                if(data.getResultCode()==1000){
                    if (tvVerification == null) {
                        return;
                    }
                    myCountDownTimer.start();
                    tvVerification.getBackground().setAlpha(200);
                }else {
                    UtilDialog.showNormalToast(data.getMsg());
                }
            }else{
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }
}
