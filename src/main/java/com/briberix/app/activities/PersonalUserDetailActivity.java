/*
 * Shows one employee's details: name, department, phone numbers, creation time, avatar and cars,
 * fetched by a user id taken from the intent. The request is sent in onResume, so the details
 * reload each time the screen comes back to the front. onCreate only binds views and listeners and
 * shows the loading indicator. The response handler fills the views, keeps both phone numbers for
 * onClick, and rebuilds one clickable row per car. onClick dials the stored number, or shows a
 * toast when there is none.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.http.Req.user.GetEmployeeDetailsReq;
import com.briberix.app.http.Res.user.GetEmployeeDetailsRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.ImageLoader;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 员工详情
 */
public class PersonalUserDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_departmentname)
    TextView tvDepartmentname;
    /**
     * Declared as a plain View because only its click is used; the number itself is shown in
     * tvPhone.
     */
    @BindView(R.id.rl_phone)
    View mPhone_rl;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_short_phone)
    RelativeLayout rlShortPhone;
    @BindView(R.id.tv_short_phone)
    TextView tvShortPhone;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.llyt_user_cars)
    LinearLayout llytUserCars;
    @BindView(R.id.rl_view_drive_license)
    RelativeLayout rlViewDriveLicense;
    @BindView(R.id.iv_short_phone_arrow)
    ImageView mIv_shortPhoneArrow;

    /**
     * Replaced on every successful reply, even when the new value is empty; onClick checks it
     * before dialling.
     */
    private String phoneNumber;   // 手机
    /**
     * Set only when a reply carries a non-empty short number. When it does not, the short-number
     * row is disabled instead.
     */
    private String mShortPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_user_detail);
        StatusBarCompat.setStatusBarColor(PersonalUserDetailActivity.this, Color.WHITE, true);
        ButterKnife.bind(this);
        setTitle("员工详情");
        // Dismissed in onResponseSuccess. Later calls to onResume send the request again without
        // showing the indicator.
        showLoading();
        back.setOnClickListener(v -> finish());
        mPhone_rl.setOnClickListener(this);// 手机号码
        rlShortPhone.setOnClickListener(this);// 短号
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the intent has no userId, the request is sent with id 0.
        HttpGet(new GetEmployeeDetailsReq(getIntent().getLongExtra("userId", 0)));
    }


    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Runs before the tag check, so the indicator closes for every reply.
        dismissLoading();
        switch (tag) {
            case "GetEmployeeDetailsReq":
                GetEmployeeDetailsRes.GetEmployeeDetailsEty ret = (GetEmployeeDetailsRes.GetEmployeeDetailsEty) response.getReturnObject();
                // For any code other than 1000, nothing on screen changes.
                if (resultCode == 1000) {
                    tvUserName.setText(ret.realname);
                    tvDepartmentname.setText("" + ret.departmentname);
                    tvPhone.setText(ret.mobilephone);
                    tvCreateTime.setText(ret.createtime);
                    phoneNumber = ret.mobilephone;
                    // For example, a reply with shortPhone "123" shows it, shows the arrow and
                    // enables tapping. A reply with an empty or null value shows the placeholder
                    // text and disables the row, so its click never reaches onClick.
                    if (!TextUtils.isEmpty(ret.shortPhone)) {
                        mShortPhone = ret.shortPhone;
                        tvShortPhone.setText(ret.shortPhone);
                        // 显示箭头
                        mIv_shortPhoneArrow.setVisibility(View.VISIBLE);
                        rlShortPhone.setEnabled(true);
                    } else {
                        tvShortPhone.setText("未添加");
                        // 隐藏箭头
                        mIv_shortPhoneArrow.setVisibility(View.GONE);
                        rlShortPhone.setEnabled(false);
                    }

                    //加载头像
                    ImageLoader.getInstance().loadAvatarWithUrl(PersonalUserDetailActivity.this, ret.realname, ret.headimg, ret.id, profileImage);
                    // Clears the previous rows first. Because onResume requests the data again on
                    // every return, the rows would otherwise pile up with duplicates.
                    llytUserCars.removeAllViews();
                    for (int i = 0; i < ret.cars.size(); i++) {
                        // Inflated with no parent; addView below places the row in the list.
                        View rootView = LayoutInflater.from(this).inflate(R.layout.include_user_cars, null);
                        TextView tv_car_info = rootView.findViewById(R.id.tv_car_info);
                        tv_car_info.setText(ret.cars.get(i).platenumber + "(" + ret.cars.get(i).carbrand + ")");
                        // Copied into a local for each pass, so each row's listener opens its own
                        // car rather than the last one in the list.
                        long carId = ret.cars.get(i).id;
                        rootView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(PersonalUserDetailActivity.this, PersonalCarDetailActivity.class);//个人版详情页
                                intent.putExtra("carId", carId);
                                startActivity(intent);
                            }
                        });
                        llytUserCars.addView(rootView);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dials the full number through Util.sendCall only when a non-empty number is stored;
            // otherwise it shows a toast.
            case R.id.rl_phone:// 长号
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Util.sendCall(PersonalUserDetailActivity.this, phoneNumber);
                } else {
                    UtilDialog.showNormalToast("手机号码为空！");
                }
                break;
            // Can only be reached while the row is enabled, that is, after a reply with a short
            // number. The empty check still covers a tap made before any reply has arrived.
            case R.id.rl_short_phone:// 短号
                if (!TextUtils.isEmpty(mShortPhone)) {
                    Util.sendCall(PersonalUserDetailActivity.this, mShortPhone);
                } else {
                    UtilDialog.showNormalToast("短号为空！");
                }
                break;
        }
    }
}
