/*
 * Login screen shared by personal and enterprise accounts. The mode comes from the hosting
 * activity's "isPersonal" extra. It decides which remembered phone number is prefilled, which
 * request is sent and which screen follows. The login button checks both fields, shows a loading
 * dialog and starts one of two requests: a personal login through CFHttpEngine, answered in
 * onReceivedData, or an enterprise PhoneLoginReq, answered in onResponseSuccess. On success each
 * path stores the phone number for its own mode and session flags in CustomApplication, then opens
 * the next activity based on binding, audit and licence state. Text watchers keep the clear icons
 * and the button's opacity in step with the fields.
 */
package com.briberix.app.fragmentitem;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.igexin.sdk.PushManager;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.BindEnterpriseCodeActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseAddLicenseActivity;
import com.briberix.app.activities.EnterpriseResubmitInfoActivity;
import com.briberix.app.activities.PersonalForgetPasswordFirstActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.SubmitSuccessTipActivity;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.Req.enterprise.PhoneLoginReq;
import com.briberix.app.http.Res.enterprise.PhoneLoginRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;

public class LoginFragment extends BaseFragment implements CFHttpEngine.DataListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.iv_pass_clear)
    ImageView ivPassClear;
    PreferencesUtility preferencesUtility;
    Unbinder unbinder;
    private Context mContext; //上下文
    private boolean isPswView;
    private AsyncTask mLoginTask;
    /**
     * Set from the activity intent in initView. True sends the personal login and uses the
     * personal saved phone; false uses the enterprise ones.
     */
    private boolean isPersonalView = true; //是否个人

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, null);
        initView(rootView);
        // Keeps this binding's Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Kept for onDestroyView, which hides the keyboard with it.
        mContext = getActivity();
        return rootView;
    }

    private void initView(final View rootView) {
        ButterKnife.bind(this, rootView);
        // The button starts dimmed at alpha 200; the password watcher raises it to 255 once both
        // fields have text.
        btLogin.getBackground().setAlpha(200);
        getArguments();
        // A missing "isPersonal" extra defaults to personal mode.
        isPersonalView = getActivity().getIntent().getBooleanExtra("isPersonal", true);
        preferencesUtility = PreferencesUtility.getInstance(getActivity());
        // Each mode remembers its own last successful phone, saved in onResponseSuccess or
        // onReceivedData. Switching mode prefills a different number, and nothing when none was
        // saved yet.
        if(isPersonalView && !TextUtils.isEmpty(preferencesUtility.getPersonalPhone())){
            etPhone.setText(preferencesUtility.getPersonalPhone());
            ivPhoneClear.setVisibility(View.VISIBLE);
        } else if(!isPersonalView && !TextUtils.isEmpty(preferencesUtility.getEntPhone())){
            etPhone.setText(preferencesUtility.getEntPhone());
            ivPhoneClear.setVisibility(View.VISIBLE);
        }
        //登陆
        btLogin.setOnClickListener(v -> {
            hideInput(getActivity(), rootView);
            // Stops here with a toast if either field is empty, so no dialog or request is
            // started.
            if (ParamsCheck()) {   //先判断参数
                if (isPersonalView) {
                    // The personal login returns its task and reports back through this fragment's
                    // onReceivedData.
                    mLoginTask = CFHttpEngine.getInstance().personalLogin(etPhone.getText().toString(),
                            etPassword.getText().toString(), this);
                    UtilDialog.showDialogLoading(getActivity(), getString(R.string.tip_is_loading), mLoginTask);
                } else {
                    UtilDialog.showDialogLoading(getActivity(), getString(R.string.tip_is_loading), mLoginTask);
                    // The enterprise login also sends this device's push client id;
                    // onResponseSuccess handles its result under the "PhoneLoginReq" tag.
                    HttpGet(new PhoneLoginReq(etPhone.getText().toString(),
                            etPassword.getText().toString(),PushManager.getInstance().getClientid(getActivity())));
                }
            }
        });

        //忘记密码
        tvForget.setOnClickListener(v -> {
                    // Both modes open the same forgot-password screen; only the "isEnt" extra
                    // differs.
                    if (isPersonalView) {
                        Intent intent = new Intent(getActivity(), PersonalForgetPasswordFirstActivity.class);
                        intent.putExtra("isEnt",false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PersonalForgetPasswordFirstActivity.class);
                        intent.putExtra("isEnt",true);
                        startActivity(intent);
                    }
                }
        );
        //清除手机号输入
        ivPhoneClear.setOnClickListener(view -> {
            // Hides the icon directly, although the text watcher would also hide it for the empty
            // text.
            etPhone.setText("");
            ivPhoneClear.setVisibility(View.GONE);
        });
        //清除密码输入
        ivPassClear.setOnClickListener(view -> {
            etPassword.setText("");
            ivPassClear.setVisibility(View.GONE);
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check is trimmed, so a field holding only spaces hides the clear icon.
                if (!etPhone.getText().toString().trim().equals(""))
                    ivPhoneClear.setVisibility(View.VISIBLE);
                else ivPhoneClear.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With password text, the button goes to full opacity only if the phone is also
                // non-blank; otherwise its alpha stays as it was. A blank password always dims it
                // back to 200.
                if (!etPassword.getText().toString().trim().equals("")) {
                    ivPassClear.setVisibility(View.VISIBLE);
                    if (!etPhone.getText().toString().trim().equals("")) {
                        btLogin.getBackground().setAlpha(255);
                    }
                } else {
                    ivPassClear.setVisibility(View.GONE);
                    btLogin.getBackground().setAlpha(200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //参数检查
    private boolean ParamsCheck() {
        // Checks the phone before the password, so with both empty only the phone message shows.
        // isEmpty does not trim, so a value of spaces passes.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            UtilDialog.showNormalToast("手机号不能为空");
            return false;
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            UtilDialog.showNormalToast("密码不能为空");
            return false;
        }
        return true;
    }

    //结果处理
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Only the "PhoneLoginReq" tag is handled; for any other tag nothing runs, including the
        // dialog dismissal.
        switch (tag) {
            case "PhoneLoginReq":
                UtilDialog.dismissLoadingDialog(getActivity());
                PhoneLoginRes.PhoneLoginEty loginEty = (PhoneLoginRes.PhoneLoginEty) response.getReturnObject();
                // 1000 is the only code treated as success; any other code shows the response's
                // msg as a toast.
                if (resultCode == 1000) {
                    preferencesUtility.setEntPhone(etPhone.getText().toString());
                    CustomApplication.getInstance().setOtherAccount(loginEty.otheraccount);
                    // Branch order: a failed audit wins over licence state. Otherwise, a licence
                    // with non-zero companystate logs in, a licence with companystate 0 shows the
                    // submitted tip, and no licence goes to adding one.
                    if(loginEty.auditFailure){
                        UIAlertView alertView = new UIAlertView(getActivity(),"温馨提示",loginEty.msg,"取消","去修改",0);
                        alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                alertView.dismiss();
                            }

                            @Override
                            public void doRight() {
                                // Resubmission passes adminId as "userId" and tid as "cid", while
                                // the add-licence path passes cid.
                                Intent intent = new Intent(getActivity(), EnterpriseResubmitInfoActivity.class);
                                intent.putExtra("userId", loginEty.adminId);
                                intent.putExtra("cid",loginEty.tid);
                                startActivity(intent);
                                getActivity().finish();
                                alertView.dismiss();
                            }
                        });
                        alertView.show();
                    } else if (loginEty.businesslicense) {
                        if(loginEty.companystate != 0){
                            Intent intent2 = new Intent();
                            // Broadcasts "out_login" before the new session values are saved.
                            intent2.setAction("out_login");
                            getActivity().sendBroadcast(intent2);
                            CustomApplication.getInstance().saveUserId(loginEty.adminId);
                            CustomApplication.getInstance().saveCidKey(loginEty.cid);
                            CustomApplication.getInstance().setCompany(true);
                            // An isadmin of 2 marks an admin; any other value, e.g. 1, stores
                            // false.
                            CustomApplication.getInstance().setAdmin(loginEty.isadmin == 2 ? true : false);
                            CustomApplication.getInstance().setDepartid(loginEty.departmentid);
                            CFConfig.setEntHeadImgUrl(getActivity(), loginEty.headImg);
                            Intent intent = new Intent(getActivity(), EnteriseMainViewActivity2.class);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getActivity(), SubmitSuccessTipActivity.class));
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), EnterpriseAddLicenseActivity.class);
                        intent.putExtra("userId", loginEty.adminId);
                        intent.putExtra("cid",loginEty.cid);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    // Concatenating with an empty string turns a null msg into the text "null" for
                    // the toast.
                    Toast.makeText(getActivity(), "" + loginEty.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // The dialog is dismissed on every callback, before any result is checked.
        UtilDialog.dismissLoadingDialog(getActivity());
        // errorId 1 is checked first and shows the network-unavailable toast whatever apiId is.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId == CFHttpEngine.API_PERSONAL_LOGIN) {
            if (object != null) {
                UserInfoData data = (UserInfoData) object;
                if (data.getResultCode() == 1000) {
                    preferencesUtility.setPersonalPhone(etPhone.getText().toString());
                    CustomApplication.getInstance().setOtherAccount(data.isOtheraccount());
                    // Both outcomes store company mode as false. Only a bound account broadcasts
                    // "out_login" and opens the personal main screen; an unbound one is sent to
                    // bind an enterprise code.
                    if (data.isBindCompany()) {
                        Intent intent1 = new Intent();
                        intent1.setAction("out_login");
                        getActivity().sendBroadcast(intent1);
                        Intent intent = new Intent(getActivity(), PersonalMainViewActivity2.class);
                        CustomApplication.getInstance().setCompany(false);
                        startActivity(intent);
                    } else {
                        UtilDialog.showNormalToast("您还未绑定相应企业，请先绑定企业，以便您使用更多功能！");
                        Intent intent = new Intent(getActivity(), BindEnterpriseCodeActivity.class);
                        CustomApplication.getInstance().setCompany(false);
                        startActivity(intent);
                    }
                } else {
                    UtilDialog.showNormalToast(data.getMsg());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoginTask != null) {
            mLoginTask.cancel(true);
        }
        // The keyboard is hidden before unbind, because unbind clears the bound fields these calls
        // use.
        LoginFragment.this.hideInput(mContext, etPhone);
        LoginFragment.this.hideInput(mContext, etPassword);
        unbinder.unbind();
    }
}
