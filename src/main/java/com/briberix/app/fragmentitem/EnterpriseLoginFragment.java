/*
 * Enterprise login screen: it validates the phone and password fields, sends a login request
 * together with the push client id, and routes the user by the reply. initView binds the views,
 * pre-fills the last successfully used phone from preferences and sends all clicks to onClick. A
 * successful reply leads to one of three screens: resubmitting rejected information, the
 * enterprise main screen, or uploading a business license. Each of these paths finishes the
 * hosting activity. The eye icon toggles whether the password is shown in plain text.
 */
package com.briberix.app.fragmentitem;

import android.content.Intent;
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

import com.igexin.sdk.PushManager;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.EnteriseForgetPasswordActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseAddLicenseActivity;
import com.briberix.app.activities.EnterpriseRegisterActivity;
import com.briberix.app.activities.EnterpriseResubmitInfoActivity;
import com.briberix.app.http.Req.enterprise.PhoneLoginReq;
import com.briberix.app.http.Res.enterprise.PhoneLoginRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;

public class EnterpriseLoginFragment extends BaseFragment implements View.OnClickListener {


	@BindView(R.id.cf_enterprise_login_btn)
	Button cfEnterpriseLoginBtn;
	@BindView(R.id.cf_enterprise_login_forget_password)
	TextView cfEnterpriseLoginForgetPassword;

	@BindView(R.id.cf_enterprise_login_register)
	TextView mEntRegister_tv;
	@BindView(R.id.cf_enterprise_login_account_et)
	EditText cfEnterpriseLoginAccountEt;
	@BindView(R.id.cf_enterprise_login_password_et)
	EditText cfEnterpriseLoginPasswordEt;
	@BindView(R.id.psw_view_iv)
	ImageView mIv_pswView;
	/**
	 * Tracks whether the password is currently shown; it starts false, matching the masked
	 * default.
	 */
	private boolean isPswView;
	PreferencesUtility preferencesUtility;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cf_fragment_ent_login, null);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		// The returned unbinder is not kept, so these views stay bound for the fragment's
		// lifetime.
		ButterKnife.bind(this, rootView);
		preferencesUtility = PreferencesUtility.getInstance(getActivity());
		// Only a non-empty stored phone replaces the field text; that phone is stored in
		// onResponseSuccess after a successful login.
		if(!TextUtils.isEmpty(preferencesUtility.getEntPhone())){
			cfEnterpriseLoginAccountEt.setText(preferencesUtility.getEntPhone());
		}
		cfEnterpriseLoginBtn.setOnClickListener(this);
		cfEnterpriseLoginForgetPassword.setOnClickListener(this);
		mIv_pswView.setOnClickListener(this);
		mEntRegister_tv.setOnClickListener(this);
	}

	@Override
	public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
		switch (tag) {
			case "PhoneLoginReq":
				// Dismissed before the result check, so the loading dialog closes on failures as
				// well.
				UtilDialog.dismissLoadingDialog(getActivity());

				PhoneLoginRes.PhoneLoginEty loginEty = (PhoneLoginRes.PhoneLoginEty) response.getReturnObject();

				if (resultCode == 1000) {
					// The phone is read from the field when the reply arrives, not when the
					// request was sent.
					preferencesUtility.setEntPhone(cfEnterpriseLoginAccountEt.getText().toString());
					CustomApplication.getInstance().setOtherAccount(loginEty.otheraccount);
					// Order matters: an audit failure wins even if the license flag is also set,
					// and businesslicense is checked only after it.
					if (loginEty.auditFailure) { //审核失败
						UIAlertView alertView = new UIAlertView(getActivity(), "温馨提示", loginEty.msg, "取消", "去修改", 0);
						alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
							@Override
							public void doLeft() {
								alertView.dismiss();
							}

							@Override
							public void doRight() {
								Intent intent = new Intent(getActivity(), EnterpriseResubmitInfoActivity.class);
								// The resubmit screen receives tid under the key "cid", while the
								// license screen below receives the reply's cid field.
								intent.putExtra("userId", loginEty.adminId);
								intent.putExtra("cid", loginEty.tid);
								startActivity(intent);
								getActivity().finish();
								alertView.dismiss();
							}
						});
						alertView.show();
					} else if (loginEty.businesslicense) {  //已上传营业执照

						// Only this branch stores the user id, key and company flag in the
						// application before it opens the main screen.
						CustomApplication.getInstance().saveUserId(loginEty.adminId);
						CustomApplication.getInstance().saveCidKey(loginEty.cid);
						CustomApplication.getInstance().setCompany(true);
						CFConfig.setEntHeadImgUrl(getActivity(), loginEty.headImg);
						Intent intent = new Intent(getActivity(), EnteriseMainViewActivity2.class);
						startActivity(intent);
						getActivity().finish();
					} else {   //上传营业执照
						Intent intent = new Intent(getActivity(), EnterpriseAddLicenseActivity.class);
						intent.putExtra("userId", loginEty.adminId);
						intent.putExtra("cid", loginEty.cid);
						startActivity(intent);
						getActivity().finish();
					}

				} else {
					// Concatenating with "" turns a null message into the text "null" instead of
					// passing null to the toast.
					Toast.makeText(getActivity(), "" + loginEty.msg, Toast.LENGTH_SHORT).show();
				}
				break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cf_enterprise_login_btn:   //登录
				// The loading dialog is shown only when both fields pass ParamsCheck; it is closed
				// in onResponseSuccess.
				if (ParamsCheck()) {
					UtilDialog.showDialogLoading(getActivity());
					HttpGet(new PhoneLoginReq(cfEnterpriseLoginAccountEt.getText().toString(), cfEnterpriseLoginPasswordEt.getText().toString(), PushManager.getInstance().getClientid(getActivity())));
				}
				break;

			case R.id.cf_enterprise_login_register:
				Intent intent = new Intent(getActivity(), EnterpriseRegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.cf_enterprise_login_forget_password: ///跳转到忘记密码
				Intent intent1 = new Intent(getActivity(), EnteriseForgetPasswordActivity.class);
				startActivity(intent1);
				break;
			case R.id.psw_view_iv:
				// A shown password is masked again, and a masked one is shown; either way the
				// cursor is moved back to the end of the text after the transformation changes.
				if(isPswView){
					mIv_pswView.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_hide));
					cfEnterpriseLoginPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
					cfEnterpriseLoginPasswordEt.setSelection(cfEnterpriseLoginPasswordEt.getText().toString().length());
					isPswView = false;
				}else{
					mIv_pswView.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_show));
					cfEnterpriseLoginPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					cfEnterpriseLoginPasswordEt.setSelection(cfEnterpriseLoginPasswordEt.getText().toString().length());
					isPswView = true;
				}
				break;
		}
	}

	//参数校验
	private boolean ParamsCheck() {
		// Checks run in order and stop at the first empty field, so when both are empty only the
		// phone message appears.
		if (TextUtils.isEmpty(cfEnterpriseLoginAccountEt.getText().toString())) {
			Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (TextUtils.isEmpty(cfEnterpriseLoginPasswordEt.getText().toString())) {
			Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}



}
