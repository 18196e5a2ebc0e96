/*
 * Shows the enterprise the current member is bound to, with company name, department and
 * enterprise code, refreshed from GetUserInfoReq on every resume. Any field that comes back empty
 * shows a placeholder label instead of blank text.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetUserInfoReq;
import com.briberix.app.http.Res.enterprise.GetUserInfoRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

/**
 * @Description：企业信息
 */
public class InfoEntCompanyActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_part)
    RelativeLayout rlPart;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.unbind)
    ImageView unbind;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.tv_code)
    TextView tvCode;

    private AsyncTask mBindEnterpriseTask;

    private boolean isBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_company);
        // Binding must come before the visibility changes below, which act on the injected unbind
        // and rlPart views.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);//设置状态栏为白色
        //先隐藏掉解除绑定功能
        unbind.setVisibility(View.GONE);
        //隐藏部门
        rlPart.setVisibility(View.GONE);

        onClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requesting on each resume refreshes the three rows whenever the screen returns to the
        // foreground.
        HttpGet(new GetUserInfoReq());

    }

    private void onClick() {
        //返回
        back.setOnClickListener(view -> {
            finish();
        });

    }

    @Override
    public void onResponseSuccess(BaseResponse baseResponse, String tag, int resultCode) {
        // Only the GetUserInfoReq tag is handled; any other tag reaching this method has no
        // effect.
        switch (tag) {
            case "GetUserInfoReq":
                GetUserInfoRes.GetUserInfoEty retobj = (GetUserInfoRes.GetUserInfoEty) baseResponse.getReturnObject();
                // resultCode 1000 is treated as success; any other code toasts the response's msg
                // and leaves the previous text.
                if (resultCode == 1000) {
                    //企业微通道信息
                    tvName.setText(TextUtils.isEmpty(retobj.companyname) ? "未绑定" : retobj.companyname);
                    // The department row is still filled even though onCreate hides it, so showing
                    // it again needs no change here.
                    tvPart.setText(TextUtils.isEmpty(retobj.departmentname) ? "未绑定" : retobj.departmentname);
                    tvCode.setText(TextUtils.isEmpty(retobj.enterprisecode) ? "未绑定" : retobj.enterprisecode);
                } else {
                    UtilDialog.showNormalToast(retobj.msg);
                }
                break;
        }
    }

}
