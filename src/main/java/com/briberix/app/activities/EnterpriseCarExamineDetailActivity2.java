/*
 * A shorter review screen for one car, showing the owner name, plate, displacement and whether a
 * car photo was uploaded. The approve and reject controls appear only when the launching intent's
 * state extra is 0 or absent. The detail is fetched in onResume, so it reloads every time the
 * screen comes back, for example after the photo viewer closes. Approve and reject send OptCarReq
 * with action 1 or 2, and a 1000 result closes the screen.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetCarDetailReq;
import com.briberix.app.http.Req.enterprise.OptCarReq;
import com.briberix.app.http.Res.enterprise.GetCarDetailRes;
import com.briberix.app.http.Res.enterprise.OptCarRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;

public class EnterpriseCarExamineDetailActivity2 extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_displacement)
    TextView tvDisplacement;
    @BindView(R.id.tv_car_img)
    TextView tvCarImg;
    @BindView(R.id.rl_car_img)
    RelativeLayout rlCarImg;
    @BindView(R.id.agree)
    ImageView agree;
    /**
     * state comes from the detail response and sets the last OptCarReq argument, while visible
     * comes from the intent extra and is read only once in onCreate.
     */
    private int state;
    private boolean visible;
    /**
     * Held so the lambdas can hand the activity to MaterialDialog.Builder.
     */
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_car_examine_detail_new);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE,true);
        ButterKnife.bind(this);
        mContext = this;
        setTitle("车辆审核");
        // Two different states are in play: this intent extra gates the buttons, while the state
        // field is filled later from the server.
        visible = getIntent().getIntExtra("state", 0) == 0;

        // GONE removes both controls from the layout entirely whenever the extra is non-zero.
        agree.setVisibility(visible ? View.VISIBLE : View.GONE);
        refuse.setVisibility(visible ? View.VISIBLE : View.GONE);

        back.setOnClickListener(v -> finish());
        agree.setOnClickListener(v -> {
            new MaterialDialog.Builder(mContext)
                    .title("通过车辆审核")
                    .content("确认此车辆信息无误，通过审核？")
                    .theme(Theme.LIGHT)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog1, which) -> {
                        showLoading();
                        // Same request as the other review screen's approval with an empty reason;
                        // approving before the detail loads sends 0 as the last argument, since
                        // state is still 0.
                        HttpGet(new OptCarReq(getIntent().getLongExtra("carId", 0), 1, "", state == 3 ? 1 : 0));

                    }).show();
        });

        refuse.setOnClickListener(v -> {
            // inputRangeRes(1, 60) and allowEmptyInput false keep the positive button disabled
            // until the text is 1 to 60 characters long, and the isEmpty check below repeats that
            // guard.
            new MaterialDialog.Builder(mContext)
                    .title("请输入拒绝理由")
                    .dividerColorRes(R.color.black)
                    .inputRangeRes(1, 60, R.color.color_blue)
                    .positiveText("确定")
                    .positiveColorRes(R.color.color_blue)
                    .negativeText("返回")
                    .negativeColorRes(R.color.color_blue)
                    .input("", "", false, (dialog1, input) -> {
                        String code = input.toString();
                        if (TextUtils.isEmpty(code)) {

                            UtilDialog.showNormalToast("拒绝理由不能为空");

                        } else {
                            showLoading();
                            // Action 2 sends the reason exactly as entered, with the same state ==
                            // 3 rule for the last argument.
                            HttpGet(new OptCarReq(getIntent().getLongExtra("carId", 0), 2, code, state == 3 ? 1 : 0));

                        }
                    }).show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start, since onResume follows onCreate.
        showLoading();
        HttpGet(new GetCarDetailReq(getIntent().getLongExtra("carId", 0)));

    }

    @Override
    public void onResponseSuccess(final BaseResponse response, final String tag, final int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetCarDetailReq":
                final GetCarDetailRes.GetCarDetailEty ret = (GetCarDetailRes.GetCarDetailEty) response.getReturnObject();
                if (resultCode == 1000) {
                    //展示页面
                    state = ret.state;
                    tvCarNo.setText(ret.platenumber + "");
                    tvUserName.setText(ret.username + "");
                    String[] stringArray = getResources().getStringArray(R.array.vehicle_capacity);
                    tvDisplacement.setText(stringArray[ret.indexcapacity]);
                    // An empty licenseplate means no photo, and then no click listener is set, so
                    // the row does nothing; a listener set by an earlier load stays attached.
                    tvCarImg.setText(ret.licenseplate.isEmpty() ? "未上传" : "已上传");
                    if (!ret.licenseplate.isEmpty()) {
                        rlCarImg.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(ret.licenseplate);
                            bundle.putStringArrayList("imgs", imgList);
                            bundle.putInt("position", 0);
                            // Only the URL list, position 0 and the entity are passed, with no
                            // ImageInfo as the other review screen sends.
                            bundle.putSerializable("license", ret);
                            Intent intent = new Intent(this, SeePhotoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        });
                    }
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "OptCarReq":
                // A 1000 result finishes the screen, and the server message is toasted either way.
                final OptCarRes.OptCarEty optCarEty = (OptCarRes.OptCarEty) response.getReturnObject();
                if (resultCode == 1000) {
                    finish();
                }
                Toast.makeText(this, optCarEty.msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
