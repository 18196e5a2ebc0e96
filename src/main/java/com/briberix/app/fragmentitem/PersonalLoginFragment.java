/*
 * Presents a phone-and-password login screen for personal users, with links to password recovery
 * and registration and an icon that toggles whether the password is readable. A tap on the login
 * button checks that both fields have text, starts a login request through CFHttpEngine and shows
 * a loading dialog for that task. The reply arrives through onReceivedData, keyed by API id, or
 * onResponseSuccess, keyed by request tag. Both set application-wide account flags and open the
 * personal main screen or the enterprise binding screen, depending on whether the account is bound
 * to a company. Only the onReceivedData path saves the phone number, which initView prefills on
 * the next visit.
 */
package com.briberix.app.fragmentitem;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.BindEnterpriseCodeActivity;
import com.briberix.app.activities.PersonalForgetPasswordActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.PersonalRegisterActivity;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.Res.user.PhoneLoginRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;

public class PersonalLoginFragment extends BaseFragment implements View.OnClickListener, CFHttpEngine.DataListener {

    @BindView(R.id.cf_personal_login_btn)
    Button mLogin_btn;
    @BindView(R.id.cf_personal_login_forget_password)
    TextView mForgotPsaaword_tv;
    @BindView(R.id.cf_personal_login_register)
    TextView mPersonalRegister_tv;
    @BindView(R.id.cf_personal_login_account_et)
    EditText mPhone_et;
    @BindView(R.id.cf_personal_login_password_et)
    EditText mPassword_et;
    @BindView(R.id.psw_view_iv)
    ImageView mIv_pswView;

    /**
     * True while the password is shown as plain text; it starts false and each tap on the eye icon
     * flips it.
     */
    private boolean isPswView;
    /**
     * Holds the task returned for the login request, which is also handed to the loading dialog
     * together with its message.
     */
    private AsyncTask mLoginTask;
    /**
     * Assigned in initView; onReceivedData uses it to store the phone after a successful login.
     */
    PreferencesUtility preferencesUtility;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view; the returned root is attached by the fragment machinery,
        // not here.
        View rootView = inflater.inflate(R.layout.cf_fragment_personal_login, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // The annotated view fields stay null until this bind runs, so it has to come before any
        // use of them below.
        ButterKnife.bind(this, rootView);
        preferencesUtility = PreferencesUtility.getInstance(getActivity());
        // Prefills the phone only when one has been stored, which happens after a successful login
        // in onReceivedData.
        if (!TextUtils.isEmpty(preferencesUtility.getPersonalPhone())) {
            mPhone_et.setText(preferencesUtility.getPersonalPhone());
        }
        // All four clickable views share this fragment as listener, and onClick tells them apart
        // by view id.
        mLogin_btn.setOnClickListener(this);
        mForgotPsaaword_tv.setOnClickListener(this);
        mIv_pswView.setOnClickListener(this);
        mPersonalRegister_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cf_personal_login_btn:
                // The request is sent only when ParamsCheck passes; otherwise it has already shown
                // a toast and nothing else happens.
                if (ParamsCheck()) {
                    // The field text is sent as typed, without trimming, and this fragment
                    // receives the reply as the DataListener.
                    mLoginTask = CFHttpEngine.getInstance().personalLogin(mPhone_et.getText().toString(), mPassword_et.getText().toString(), this);
                    UtilDialog.showDialogLoading(getActivity(), getString(R.string.tip_is_loading), mLoginTask);
                }
                break;
            case R.id.cf_personal_login_forget_password:
                Intent intent1 = new Intent(getActivity(), PersonalForgetPasswordActivity.class);
                startActivity(intent1);
                break;
            case R.id.cf_personal_login_register:
                Intent intent = new Intent(getActivity(), PersonalRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.psw_view_iv:
                // Shown goes to masked with the hide icon, masked goes to plain text with the show
                // icon. The cursor is put back at the end of the text after each switch.
                if (isPswView) {
                    mIv_pswView.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_hide));
                    mPassword_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPassword_et.setSelection(mPassword_et.getText().toString().length());
                    isPswView = false;
                } else {
                    mIv_pswView.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_show));
                    mPassword_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPassword_et.setSelection(mPassword_et.getText().toString().length());
                    isPswView = true;
                }
                break;
        }
    }

    /**
     * Checks the phone first, so with both fields empty only the phone toast appears.
     * TextUtils.isEmpty tests length only, so text made of spaces passes.
     */
    private boolean ParamsCheck() {
        if (TextUtils.isEmpty(mPhone_et.getText().toString())) {
            UtilDialog.showNormalToast("手机号不能为空");
            return false;
        } else if (TextUtils.isEmpty(mPassword_et.getText().toString())) {
            UtilDialog.showNormalToast("密码不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Only the "PhoneLoginReq" tag is handled; replies with any other tag are ignored.
        switch (tag) {
            case "PhoneLoginReq":
                // Dismissed before the result code is checked, so the dialog closes on success and
                // on failure alike.
                UtilDialog.dismissLoadingDialog(getActivity());
                PhoneLoginRes.PhoneLoginEty loginEty = (PhoneLoginRes.PhoneLoginEty) response.getReturnObject();
                // 1000 is the only result code treated as success, here and in onReceivedData.
                if (resultCode == 1000) {
                    // The user id, key, avatar URL and nickname are written through the
                    // application context, so they outlive this fragment.
                    CFConfig.setUserId(CustomApplication.getInstance(), loginEty.userId);
                    CFConfig.setUserKey(CustomApplication.getInstance(), loginEty.cid);
                    CFConfig.setUserHeadImgUrl(CustomApplication.getInstance(), loginEty.headImg);
                    CFConfig.setUserName(CustomApplication.getInstance(), loginEty.nickName);
                    CustomApplication.getInstance().setOtherAccount(loginEty.otheraccount);
                    // When the account is bound to a company, the main screen opens; otherwise a
                    // toast asks the user to bind one and the binding screen opens. Both branches
                    // call setCompany(false).
                    if (loginEty.isBindCompany) {
                        Intent intent1 = new Intent();
                        // Sent to any receivers registered for the "out_login" action before the
                        // main screen starts.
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
                    // The empty-string concatenation turns a null msg into the text "null" rather
                    // than throwing.
                    Toast.makeText(getActivity(), "" + loginEty.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // Dismissed at the start of every callback, including network errors and replies for other
        // API ids.
        UtilDialog.dismissLoadingDialog(getActivity());
        // The network error is checked before the API id, so it is reported for any request.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId == CFHttpEngine.API_PERSONAL_LOGIN) {
            // A null result with no network error gets the connection-failed toast instead of a
            // result-code check.
            if (object != null) {
                UserInfoData data = (UserInfoData) object;
                if (data.getResultCode() == 1000) {
                    // The phone number is saved only here, on success, for initView to prefill
                    // later.
                    preferencesUtility.setPersonalPhone(mPhone_et.getText().toString());
                    CustomApplication.getInstance().setOtherAccount(data.isOtheraccount());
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
}
