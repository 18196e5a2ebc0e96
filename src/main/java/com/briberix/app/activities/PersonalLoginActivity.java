/*
 * Runs the personal-account phone login screen. It checks the phone and password fields, starts a
 * login request through CFHttpEngine with this activity as listener, and shows a loading dialog
 * tied to the returned task. The result comes back through onResponseSuccess or onReceivedData.
 * These close the dialog and, on result code 1000, may remember the credentials, then open the
 * main screen or the bind-enterprise screen depending on whether the account is bound to a
 * company. A remember-password checkbox and stored preferences fill in the fields on open, and
 * unchecking the box wipes both the fields and the stored values.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.Res.user.PhoneLoginRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;

/**
 * Acts as the click listener for the three tappable views and as the data listener for the login
 * request, so every callback arrives on this one instance.
 */
public class PersonalLoginActivity extends BaseActionBarActivity implements View.OnClickListener, CFHttpEngine.DataListener{
    /**
     * The annotated view fields stay null until ButterKnife.bind runs in onCreate, so nothing may
     * touch them before that call.
     */
    @BindView(R.id.cf_personal_login_account_et)
    EditText mPhone_et;//手机号编辑控件
    @BindView(R.id.cf_personal_login_password_et)
    EditText mPassword_et;//密码编辑控件
    @BindView(R.id.cf_personal_login_btn)
    Button mLogin_btn;//登录按钮
    @BindView(R.id.cf_personal_login_forget_password)
    TextView mForgotPsaaword_tv;//忘记密码按钮

    @BindView(R.id.psw_checkbox)
    CheckBox mCb_pswRemember;//密码记住复选框

    @BindView(R.id.psw_view_iv)
    ImageView mIv_pswView;//密码可视或不可视

    PreferencesUtility preferencesUtility;//偏好设置工具


    /**
     * Starts false, which matches the hidden-password state; each tap on the eye icon in onClick
     * flips it.
     */
    private boolean isPswView;//密码是否可见标记
    /**
     * Holds the task returned by personalLogin so it can be handed to the loading dialog; each
     * login tap replaces it.
     */
    private AsyncTask mLoginTask;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_activity_personal_login);

        setTitle(R.string.cf_start_person_login_text);

        ButterKnife.bind(this);
        preferencesUtility = PreferencesUtility.getInstance(this);

        mLogin_btn.setOnClickListener(this);
        mForgotPsaaword_tv.setOnClickListener(this);
        mIv_pswView.setOnClickListener(this);

        //给密码记住复选框设置点击事件
        if (!TextUtils.isEmpty(preferencesUtility.getPhone())){
            // A stored phone number means credentials were remembered last time, so the box starts
            // checked. This runs before the listener below is attached, so it triggers no
            // clearing.
            mCb_pswRemember.setChecked(true);
        }
        mCb_pswRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking does anything: it clears the fields and the stored phone and
                // password at once. Checking stores nothing until a login succeeds.
                if (!isChecked){//复选框未选中
                    mPhone_et.setText("");//手机号编辑框清空
                    mPassword_et.setText("");//密码编辑框清空

                    preferencesUtility.setPhone(null);
                    preferencesUtility.setPwd(null);
                }
            }
        });

        // Fields are filled in only when the preferences report a non-company account, so for a
        // company account they start empty.
        if (!preferencesUtility.isCompany()) { //如果是个人账号
            if (!TextUtils.isEmpty(preferencesUtility.getPhone())){//设置登录账号
                mPhone_et.setText(preferencesUtility.getPhone());
            }
            if (!TextUtils.isEmpty(preferencesUtility.getPwd())){//设置登录密码
                mPassword_et.setText(preferencesUtility.getPwd());
            }
        }



    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register_btn, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens registration but still returns the superclass result for every item.
        if (item.getItemId() == R.id.btn_menu_register){
            Intent intent = new Intent(this, PersonalRegisterActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cf_personal_login_btn://登录
                // The request starts only if both fields are non-empty, and the returned task goes
                // to the loading dialog along with this activity.
                if (ParamsCheck()) {

                    mLoginTask = CFHttpEngine.getInstance().personalLogin(mPhone_et.getText().toString(),mPassword_et.getText().toString(),PersonalLoginActivity.this);
                    UtilDialog.showDialogLoading(PersonalLoginActivity.this,getString(R.string.tip_is_loading), mLoginTask);
                }
                break;
            case R.id.cf_personal_login_forget_password://忘记密码
                Intent intent = new Intent(this,PersonalForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.psw_view_iv:
                // After the transformation method changes, setSelection puts the cursor back at
                // the end of the text.
                if (isPswView) {
                    mIv_pswView.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_hide));
                    mPassword_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPassword_et.setSelection(mPassword_et.getText().toString().length());
                    isPswView = false;
                }else{
                    mIv_pswView.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_show));
                    // HideReturnsTransformationMethod shows the password as plain text.
                    mPassword_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPassword_et.setSelection(mPassword_et.getText().toString().length());
                    isPswView = true;
                }

        }
    }

    /**
     * 登录时参数校验
     */
    private boolean ParamsCheck(){
         // The phone is checked first, and an empty phone returns before the password is looked
         // at, so each tap shows at most one toast. TextUtils.isEmpty treats whitespace-only input
         // as non-empty.
         if (TextUtils.isEmpty(mPhone_et.getText().toString())){
            UtilDialog.showNormalToast("手机号不能为空");
            return false;
        }else{
             if (TextUtils.isEmpty(mPassword_et.getText().toString())){
                 UtilDialog.showNormalToast("密码不能为空");
                 return false;
             }
         }


        return true;
    }
    @Override
    public void onResponseSuccess(BaseResponse baseResponse, String string, int code) {
        // The tag names the request. Only "PhoneLoginReq" is handled, and the loading dialog is
        // dismissed only in that case.
        switch (string){
            case "PhoneLoginReq"://用户登录
                UtilDialog.dismissLoadingDialog(this);
                // The return object is cast before the code check because the failure branch also
                // reads its msg.
                PhoneLoginRes.PhoneLoginEty loginEty = (PhoneLoginRes.PhoneLoginEty) baseResponse.getReturnObject();
                // 1000 is the success code. The user id, key, head image and nickname are stored
                // in CFConfig against the application context.
                if (code == 1000){
                    CFConfig.setUserId(CustomApplication.getInstance(), loginEty.userId);
                    CFConfig.setUserKey(CustomApplication.getInstance(), loginEty.cid);
                    CFConfig.setUserHeadImgUrl(CustomApplication.getInstance(), loginEty.headImg);
                    CFConfig.setUserName(CustomApplication.getInstance(), loginEty.nickName);
                    // Credentials are saved only on success and only while the box is checked, so
                    // a failed attempt leaves the stored values as they were.
                    if (mCb_pswRemember.isChecked()) {//如果密码记住复选框被选中
                        //保存用户账号
                        preferencesUtility.setPhone( mPhone_et.getText().toString());
                        //保存用户密码
                        preferencesUtility.setPwd( mPassword_et.getText().toString());
                    }

                    // A company-bound account broadcasts "out_login" before opening the main
                    // screen. Both branches mark the application as non-company, and neither calls
                    // finish, so this activity stays on the back stack.
                    if (loginEty.isBindCompany){
                        Intent intent1 = new Intent();
                        intent1.setAction("out_login");
                        PersonalLoginActivity.this.sendBroadcast(intent1);
                        Intent intent = new Intent(this, PersonalMainViewActivity2.class);
                        CustomApplication.getInstance().setCompany(false);
                        startActivity(intent);

                    }else {
                        UtilDialog.showNormalToast("您还未绑定相应企业，请先绑定企业，以便您使用更多功能！");
                        Intent intent = new Intent(this, BindEnterpriseCodeActivity.class);
                        CustomApplication.getInstance().setCompany(false);
                        startActivity(intent);
                    }
                }else {
                    // String concatenation turns a null msg into the text "null" rather than
                    // passing null to the toast.
                    Toast.makeText(this,""+loginEty.msg,Toast.LENGTH_SHORT).show();
                }
                break;
        }


    }

    @Override
    public void onReceivedData(int key, Object value, int errorId) {
        // The dialog is dismissed before any check, so it also closes on a network error.
        UtilDialog.dismissLoadingDialog(this);
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
            return;
        }
        switch (key) {
            // Key 5 is the login result on this path. It repeats the routing of onResponseSuccess
            // but reads a UserInfoData and does not write the CFConfig user fields.
            case 5://登录
                if (value != null) {
                    UserInfoData userInfoData = (UserInfoData) value;
                    if (userInfoData.getResultCode() == 1000) {

                        if (mCb_pswRemember.isChecked()) {//如果密码记住复选框被选中
                            //保存用户账号
                            preferencesUtility.setPhone( mPhone_et.getText().toString());
                            //保存用户密码
                            preferencesUtility.setPwd( mPassword_et.getText().toString());
                        }

                        if (userInfoData.isBindCompany()){
                            Intent intent1 = new Intent();
                            intent1.setAction("out_login");
                            PersonalLoginActivity.this.sendBroadcast(intent1);
                            Intent intent = new Intent(this, PersonalMainViewActivity2.class);
                            CustomApplication.getInstance().setCompany(false);
                            startActivity(intent);

                        }else {
                            UtilDialog.showNormalToast("您还未绑定相应企业，请先绑定企业，以便您使用更多功能！");
                            Intent intent = new Intent(this, BindEnterpriseCodeActivity.class);
                            CustomApplication.getInstance().setCompany(false);
                            startActivity(intent);
                        }
                    } else {
                        UtilDialog.showNormalToast(userInfoData.getMsg());
                    }
                } else {
                    // A null value without a network error is reported as a server connection
                    // failure.
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
                break;
        }
    }
}
