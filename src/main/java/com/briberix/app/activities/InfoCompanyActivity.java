/*
 * Shows the user's enterprise name, department and enterprise code, and lets the user either leave
 * the bound enterprise or join one by typing a six-digit code. Each onResume sends GetUserInfoReq,
 * and its answer in onResponseSuccess fills the three text views and sets isBind, which decides
 * what the unbind button does on the next tap. Leaving sends UnBindEnterpriseReq and, on result
 * code 1000, asks for user info again so the screen and isBind follow. Joining goes through
 * CFHttpEngine.personalBindEnterprise with this activity as listener, so its reply arrives in
 * onReceivedData, which opens DepartmentSelectActivity with the returned department list.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.data.DepartmentData;
import com.briberix.app.data.EntData;
import com.briberix.app.http.Req.user.GetUserInfoReq;
import com.briberix.app.http.Req.user.UnBindEnterpriseReq;
import com.briberix.app.http.Res.user.GetUserInfoRes;
import com.briberix.app.http.Res.user.UnBindEnterpriseRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;

public class InfoCompanyActivity extends BaseActivity implements CFHttpEngine.DataListener {

    @BindView(R.id.back)             ImageView                 back;
    @BindView(R.id.rl_name)          RelativeLayout            rlName;
    @BindView(R.id.tv_name)          TextView                  tvName;
    @BindView(R.id.rl_part)          RelativeLayout            rlPart;
    @BindView(R.id.tv_part)          TextView                  tvPart;
    @BindView(R.id.rl_code)          RelativeLayout            rlCode;
    @BindView(R.id.tv_code)          TextView                  tvCode;
    @BindView(R.id.unbind)           ImageView                 unbind;
    /**
     * Holds the task returned by CFHttpEngine.personalBindEnterprise for the latest join attempt.
     */
    private   AsyncTask               mBindEnterpriseTask;
    /**
     * Set only from the latest GetUserInfoReq answer: true when companyname is non-empty. Until
     * that answer arrives it stays false, so an early tap opens the enter-code dialog.
     */
    private   boolean                 isBind;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_company);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        onClick();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the shown details refresh after
        // DepartmentSelectActivity or any other screen is closed.
        HttpGet(new GetUserInfoReq());
    }


    @SuppressWarnings("unchecked")
    private void onClick() {
        back.setOnClickListener((view) -> finish());
        // One button serves two roles chosen by isBind: a bound user gets a confirm dialog to
        // leave the enterprise, an unbound user gets a digits-only input dialog for the code.
        unbind.setOnClickListener((v) -> {
            if (isBind) {
                new MaterialDialog.Builder(this)
                        .title("温馨提示")
                        .content("你确定要退出企业吗？")
                        .theme(Theme.LIGHT)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> {
                            // The answer is handled under the UnBindEnterpriseReq case of
                            // onResponseSuccess.
                            HttpGet(new UnBindEnterpriseReq());
                        })
                        .show();
            } else {
                new MaterialDialog.Builder(this)
                        .title("请输入企业码")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .dividerColorRes(R.color.black)
                        .inputRangeRes(6, 6, R.color.color_blue)
                        .positiveText("确定")
                        .positiveColorRes(R.color.color_blue)
                        .negativeText("返回")
                        .negativeColorRes(R.color.color_blue)
                        .input("", "", false, (MaterialDialog dialog, CharSequence input) -> {
                            String code = input.toString();
                            if (TextUtils.isEmpty(code)) {
                                UtilDialog.showNormalToast("企业码不能为空");
                                return;
                            }
                            // This activity is passed as the CFHttpEngine.DataListener, so the
                            // result comes back through onReceivedData rather than
                            // onResponseSuccess.
                            mBindEnterpriseTask = CFHttpEngine.getInstance().personalBindEnterprise(code, this);
                            UtilDialog.showDialogLoading(this, getString(R.string.tip_is_loading), mBindEnterpriseTask);
                        })
                        .show();
            }
        });
    }


    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // The case labels match the class names of the requests given to HttpGet, so each branch
        // handles the answer to one request.
        switch (tag) {
            case "GetUserInfoReq":
                GetUserInfoRes.GetUserInfoEty ret = (GetUserInfoRes.GetUserInfoEty) response.getReturnObject();
                // Only a resultCode of 1000 updates the views; any other value shows the message
                // carried in ret.msg instead.
                if (resultCode == 1000) {
                    tvName.setText(TextUtils.isEmpty(ret.companyname) ? "未绑定" : ret.companyname);
                    tvPart.setText(TextUtils.isEmpty(ret.departmentname) ? "未绑定" : ret.departmentname);
                    tvCode.setText(TextUtils.isEmpty(ret.enterprisecode) ? "未绑定" : ret.enterprisecode);
                    // The bound state depends on companyname alone: an empty company name with a
                    // non-empty department still counts as unbound and shows the bind icon.
                    if (TextUtils.isEmpty(ret.companyname)) {
                        isBind = false;
                        unbind.setImageResource(R.drawable.btn_bind);
                    } else {
                        unbind.setImageResource(R.drawable.unbind);
                        isBind = true;
                    }
                } else {
                    UtilDialog.showNormalToast(ret.msg);
                }
                break;
            case "UnBindEnterpriseReq":
                UnBindEnterpriseRes.UnBindEnterpriseEty unBindEnterpriseEty = (UnBindEnterpriseRes.UnBindEnterpriseEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Asks for user info again so the text views and isBind reflect the leave; the
                    // toast below shows the server message whatever the result code.
                    HttpGet(new GetUserInfoReq());
                }
                UtilDialog.showNormalToast(unBindEnterpriseEty.msg);
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, @Nullable Object object, int errorId) {
        // errorId 1 shows the network toast and stops; apart from that, only apiId 3, the join
        // request, is handled.
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.dismissLoadingDialog(this);
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
            return;
        }
        if (apiId == CFHttpEngine.API_PERSONAL_BIND_ENTERPRISE) {
            // The loading dialog opened with personalBindEnterprise is closed before the null
            // check, so it closes even when no object came back.
            UtilDialog.dismissLoadingDialog(this);
            if (object == null) {
                return;
            }
            EntData data = (EntData) object;
            if (data.getResultCode() == 1000) {
                ArrayList<DepartmentData> list = data.getList();
                Intent intent = new Intent(this, DepartmentSelectActivity.class);
                // The department list goes to DepartmentSelectActivity as an Intent extra,
                // together with formHome set to true.
                intent.putExtra("department_datas", list);
                intent.putExtra("formHome", true);
                startActivity(intent);
            } else {
                UtilDialog.showNormalToast(data.getMsg());
            }
        }
    }
}
