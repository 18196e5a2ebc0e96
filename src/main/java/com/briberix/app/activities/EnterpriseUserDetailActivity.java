/*
 * Shows one enterprise employee's details, looked up by the "userId" intent extra, and lets the
 * user approve, reject, unbind or promote that employee. onResume sends GetEmployeeDetailsReq.
 * onResponseSuccess then switches on the request tag, fills the views, stores state, phoneNumber
 * and mShortPhone, and attaches confirmation dialogs to the action buttons. The stored state
 * controls the options menu through supportInvalidateOptionsMenu, and the phone rows dial the
 * stored numbers when tapped. An OptEmployeeReq or SettingEmployeesAsAdminReq that answers with
 * 1000 closes the screen.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetEmployeeDetailsReq;
import com.briberix.app.http.Req.enterprise.OptEmployeeReq;
import com.briberix.app.http.Req.enterprise.SettingEmployeesAsAdminReq;
import com.briberix.app.http.Res.enterprise.GetEmployeeDetailsRes;
import com.briberix.app.http.Res.enterprise.OptEmployeeRes;
import com.briberix.app.http.Res.enterprise.SettingEmployeesAsAdminRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.ImageLoader;
import com.briberix.app.util.ScreenUtil;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.PhotoView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The activity itself is the click listener only for the short-phone row, registered in onCreate.
 * Every other row and button gets its own anonymous listener.
 */
public class EnterpriseUserDetailActivity extends BaseActionBarActivity implements View.OnClickListener {
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_departmentname)
    TextView tvDepartmentname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.llyt_user_cars)
    LinearLayout llytUserCars;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_no)
    Button btnNo;
    @BindView(R.id.rl_short_phone)
    RelativeLayout rlShortPhone;
    @BindView(R.id.tv_short_phone)
    TextView tvShortPhone;
    @BindView(R.id.iv_short_phone_arrow)
    ImageView mIv_shortPphoneArrow;

    @BindView(R.id.rl_phone)
    View mPhone_rl;
    /**
     * Employee state from the last successful details response. It stays 0 until that response
     * arrives, so the unbind menu item starts out hidden.
     */
    private int state;
    /**
     * Mobile number from the last details response. It is null before the first reply, so an early
     * tap on the phone row shows the empty-number toast.
     */
    private String phoneNumber;
    /**
     * Set only when a response carries a non-empty shortPhone. If a later response has none, the
     * old value stays here, but the row is disabled, so it cannot be dialled.
     */
    private String mShortPhone;

    @BindView(R.id.personal_info_card_tv)
    TextView personalInfoCardTv;
    @BindView(R.id.personal_info_license_date_tv)
    TextView personalInfoLicenseDateTv;
    @BindView(R.id.personal_info_license_info_tv)
    PhotoView personalInfoLicenseInfoTv;
    @BindView(R.id.personal_info_license_info_rl)
    RelativeLayout personalInfoLicenseInfoRl;
    @BindView(R.id.personal_info_card)
    RelativeLayout personalInfoCard;
    @BindView(R.id.personal_info_license_date_rl)
    RelativeLayout personalInfoLicenseDateRl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_user_detail);
        ButterKnife.bind(this);
        setTitle("员工详情");
        // This indicator stays up until dismissLoading runs at the top of onResponseSuccess, when
        // the request sent from onResume answers.
        showLoading();
        mPhone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the last details response rather than from the TextView,
                // so a tap before any data arrives falls to the toast.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Util.sendCall(EnterpriseUserDetailActivity.this, phoneNumber);
                } else {
                    UtilDialog.showNormalToast("手机号码为空！");
                }
            }
        });
        rlShortPhone.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the details every time the user comes back
        // from the car or photo screens. A missing "userId" extra sends 0.
        HttpGet(new GetEmployeeDetailsReq(getIntent().getLongExtra("userId", 0)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_btn, menu);
        MenuItem btnItem = menu.findItem(R.id.btn_menu_add);
        btnItem.setTitle("解绑");
        // The unbind item shows only when state is non-zero. onResponseSuccess stores the new
        // state and then calls supportInvalidateOptionsMenu, so this method runs again with the
        // fresh value.
        btnItem.setVisible(state != 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_menu_add) {
            final UIAlertView alertView = new UIAlertView(this, "温馨提示", "您确定要从该企业中解绑此员工？", "取消", "确定", 0);
            alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    alertView.dismiss();
                }

                @Override
                public void doRight() {
                    showLoading();
                    // The item is visible only when state != 0, so this ternary sends -1 whenever
                    // it can be reached. A state of 0 would send 1.
                    HttpGet(new OptEmployeeReq(getIntent().getLongExtra("userId", 0), state == 0 ? 1 : -1));
                    alertView.dismiss();
                }
            });
            alertView.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetEmployeeDetailsReq":
                // ret is final so that the listeners set below capture this response. Each new
                // successful response replaces those listeners with ones bound to the newer data.
                final GetEmployeeDetailsRes.GetEmployeeDetailsEty ret = (GetEmployeeDetailsRes.GetEmployeeDetailsEty) response.getReturnObject();
                // Only resultCode 1000 updates the screen. On any other code the views keep their
                // earlier values, and the buttons keep their previous listeners, or have none on
                // the first load.
                if (resultCode == 1000) {
                    // Both buttons are reset first because the layout persists across reloads.
                    // State 0 then shows the "通过审核" and reject pair. Any other state leaves the
                    // single "添加管理员" button.
                    btnOk.setVisibility(View.VISIBLE);
                    btnNo.setVisibility(View.GONE);
                    if (ret.state == 0) {
                        btnOk.setText("通过审核");
                        btnNo.setVisibility(View.VISIBLE);
                    } else {
                        btnOk.setText("添加管理员");
                    }
                    state = ret.state;
                    supportInvalidateOptionsMenu();
                    tvUserName.setText(ret.realname);
                    tvDepartmentname.setText("" + ret.departmentname);
                    tvPhone.setText(ret.mobilephone);
                    tvCreateTime.setText(ret.createtime);
                    phoneNumber = ret.mobilephone;
                    ImageLoader.getInstance().loadAvatarWithUrl(this, ret.realname, ret.headimg, ret.id, profileImage);

                    //司机执照
                    personalInfoCardTv.setText(TextUtils.isEmpty(ret.drivercard) ? "未添加" : ret.drivercard);

                    //初次领取时间
                    personalInfoLicenseDateTv.setText(TextUtils.isEmpty(ret.driverstarttime) ? "未添加" : ret.driverstarttime + "至" + ret.driverendtime);
                    //驾驶执照信息
                    if (!TextUtils.isEmpty(ret.driverlicenseimg) && !ret.driverlicenseimg.contains("null")) {
                        mLl_licenseView.setVisibility(View.VISIBLE);
                        mTv_noAddLicense.setVisibility(View.GONE);
                        personalInfoLicenseInfoRl.setEnabled(true);
                        // The thumbnail is loaded at 90×50 dp, centre-cropped, into the PhotoView
                        // whose ImageInfo the tap handler forwards.
                        Picasso.with(this).load(ret.driverlicenseimg)
                                .resize(ScreenUtil.dip2px(90), ScreenUtil.dip2px(50))
                                .centerCrop()
                                .into(personalInfoLicenseInfoTv);

                        personalInfoLicenseInfoRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //传入原始info
                                Bundle bundle = new Bundle();
                                ArrayList<String> imgList = new ArrayList<>();
                                ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
                                // getInfo is read at tap time, so SeePhotoActivity gets the
                                // thumbnail's current ImageInfo. It goes both under "info" and as
                                // the only entry of "infos", and position 0 matches the single URL
                                // in "imgs".
                                imgImageInfos.add(personalInfoLicenseInfoTv.getInfo());
                                imgList.add(ret.driverlicenseimg);
                                bundle.putStringArrayList("imgs", imgList);
                                bundle.putParcelable("info", personalInfoLicenseInfoTv.getInfo());
                                bundle.putInt("position", 0);
                                bundle.putParcelableArrayList("infos", imgImageInfos);
                                Intent intent = new Intent(EnterpriseUserDetailActivity.this, SeePhotoActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else {
                        personalInfoLicenseInfoRl.setEnabled(false);
                        mLl_licenseView.setVisibility(View.GONE);
                        mTv_noAddLicense.setVisibility(View.VISIBLE);
                    }

                    // The arrow and the row's enabled flag follow whether a short number exists.
                    // With the row disabled, onClick is not reached and the "短号为空！" toast cannot
                    // show.
                    if (!TextUtils.isEmpty(ret.shortPhone)) {
                        mShortPhone = ret.shortPhone;
                        tvShortPhone.setText(ret.shortPhone);
                        mIv_shortPphoneArrow.setVisibility(View.VISIBLE);
                        rlShortPhone.setEnabled(true);
                    } else {
                        tvShortPhone.setText("未添加");
                        mIv_shortPphoneArrow.setVisibility(View.GONE);
                        rlShortPhone.setEnabled(false);
                    }

                    // Clearing first stops car rows from piling up, because onResume reloads the
                    // details on every return to this screen.
                    llytUserCars.removeAllViews();
                    for (int i = 0; i < ret.cars.size(); i++) {
                        // Each row is a fresh include_user_cars view showing "plate(brand)", e.g.
                        // "X(Y)".
                        View rootView = LayoutInflater.from(this).inflate(R.layout.include_user_cars, null);
                        TextView tv_car_info = rootView.findViewById(R.id.tv_car_info);
                        tv_car_info.setText(ret.cars.get(i).platenumber + "(" + ret.cars.get(i).carbrand + ")");
                        // The id is copied into a final local so that each row's listener opens
                        // its own car, not the one from the last loop pass.
                        final long carId = ret.cars.get(i).id;
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(EnterpriseUserDetailActivity.this, EnterpriseCarDetailActivity.class);
                                intent.putExtra("carId", carId);
                                startActivity(intent);
                            }
                        });
                        llytUserCars.addView(rootView);
                    }

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog text and the request both depend on the state captured in
                            // this response, not on the field state.
                            final UIAlertView alertView = new UIAlertView(EnterpriseUserDetailActivity.this, "温馨提示", ret.state == 0 ? "您确定用户属于公司员工，并信息填写完整？" : "您确定把此员工添加为企业管理员？", "取消", "确定", 0);
                            alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    alertView.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    showLoading();
                                    // Inside this branch the ternary always yields 1, so approval
                                    // sends OptEmployeeReq with 1. Any other state promotes the
                                    // employee with SettingEmployeesAsAdminReq.
                                    if (ret.state == 0)
                                        HttpGet(new OptEmployeeReq(getIntent().getLongExtra("userId", 0), ret.state == 0 ? 1 : -1));
                                    else
                                        HttpGet(new SettingEmployeesAsAdminReq(getIntent().getLongExtra("userId", 0)));
                                    alertView.dismiss();
                                }
                            });
                            alertView.show();
                        }
                    });
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final UIAlertView alertView = new UIAlertView(EnterpriseUserDetailActivity.this, "温馨提示", "您确定拒绝该员工成为企业成员？", "取消", "确定", 0);
                            alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    alertView.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    showLoading();
                                    // Rejection sends operation code 2 for the same "userId". A
                                    // reply of 1000 closes the screen through the "OptEmployeeReq"
                                    // case.
                                    HttpGet(new OptEmployeeReq(getIntent().getLongExtra("userId", 0), 2));
                                    alertView.dismiss();
                                }
                            });
                            alertView.show();
                        }
                    });

                }
                break;
            case "OptEmployeeReq":
                OptEmployeeRes.OptEmployeeEty ety = (OptEmployeeRes.OptEmployeeEty) response.getReturnObject();
                // Approve, reject and unbind all share this tag. Success closes the screen, and
                // any other code shows the server's msg.
                if (resultCode == 1000) {
                    finish();
                } else {
                    Toast.makeText(this, ety.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "SettingEmployeesAsAdminReq":
                SettingEmployeesAsAdminRes.SettingEmployeesAsAdminEty set = (SettingEmployeesAsAdminRes.SettingEmployeesAsAdminEty) response.getReturnObject();
                // After a success the screen finishes, but the toast below still shows set.msg. On
                // failure only the toast appears.
                if (resultCode == 1000) {
                    finish();
                }
                UtilDialog.showNormalToast(set.msg);
                break;
        }
    }


    /**
     * 驾驶执照
     */
    @BindView(R.id.license_view_ll)
    LinearLayout mLl_licenseView;
    @BindView(R.id.tv_license_info_no_add)
    TextView mTv_noAddLicense;
    @BindView(R.id.rl_view_drive_license)
    RelativeLayout rlViewDriveLicense;

    @Override
    public void onClick(View v) {
        // Only rl_short_phone is registered with this listener, so every other id falls to the
        // empty default.
        switch (v.getId()) {
            case R.id.rl_short_phone:
                // The number is the one stored from the last response that had a non-empty
                // shortPhone.
                if (!TextUtils.isEmpty(mShortPhone)) {
                    Util.sendCall(this, mShortPhone);
                } else {
                    UtilDialog.showNormalToast("短号为空！");
                }
                break;
            default:
                break;

        }
    }
}
