/*
 * Shows one car's submitted details for review and lets the reviewer approve or reject it.
 * onCreate binds the views, requests the detail for the carId extra and wires the approve and
 * reject buttons. The detail response fills the text fields and loads the two photos. It also
 * shows a marker beside each field whose examine flag is 0, stores the car's state and attaches
 * listeners that open the full-size photos. Both decisions send an OptCarReq for the same carId,
 * whose last argument depends on that stored state, and a result code of 1000 closes the screen.
 */
package com.briberix.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetCarDetailReq;
import com.briberix.app.http.Req.enterprise.OptCarReq;
import com.briberix.app.http.Res.enterprise.GetCarDetailRes;
import com.briberix.app.http.Res.enterprise.OptCarRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.ScreenUtil;
import com.briberix.app.views.UIAlertView;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EnterpriseCarExamineDetailActivity extends BaseActionBarActivity {

    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_three_money)
    TextView tvThreeMoney;
    @BindView(R.id.tv_car_band)
    TextView tvCarBand;
    @BindView(R.id.tv_engine_no)
    TextView tvEngineNo;
    @BindView(R.id.policy_rl)
    RelativeLayout policyRl;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_car_vin)
    TextView tvCarVin;
    @BindView(R.id.tv_user_card)
    TextView tvUserCard;
    @BindView(R.id.tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.tv_policy_time)
    TextView tvPolicyTime;
    @BindView(R.id.tv_policy_no)
    TextView tvPolicyNo;
    @BindView(R.id.tv_car_capacity)
    TextView tvCarCapacity;
    @BindView(R.id.iv_liense_img)
    PhotoView ivLienseImg;
    @BindView(R.id.iv_policy_img)
    PhotoView ivPolicyImg;
    @BindView(R.id.tv_compay_name)
    TextView tvCompayName;
    @BindView(R.id.tv_usernameexamine)
    TextView tvUsernameexamine;
    @BindView(R.id.usercardexamine)
    TextView usercardexamine;
    @BindView(R.id.tv_userphoneexamine)
    TextView tvUserphoneexamine;
    @BindView(R.id.tv_platenumberexamine)
    TextView tvPlatenumberexamine;
    @BindView(R.id.tv_carbrandexamine)
    TextView tvCarbrandexamine;
    @BindView(R.id.tv_vinexamine)
    TextView tvVinexamine;
    @BindView(R.id.tv_enginenoexamine)
    TextView tvEnginenoexamine;
    @BindView(R.id.tv_carpriceexamine)
    TextView tvCarpriceexamine;
    @BindView(R.id.tv_indexcapacityexamine)
    TextView tvIndexcapacityexamine;
    @BindView(R.id.tv_registtimeexamine)
    TextView tvRegisttimeexamine;
    @BindView(R.id.tv_insurancecompanyexamine)
    TextView tvInsurancecompanyexamine;
    @BindView(R.id.tv_policynoexamine)
    TextView tvPolicynoexamine;
    @BindView(R.id.tv_thirdpartyexamine)
    TextView tvThirdpartyexamine;
    @BindView(R.id.tv_endtimeexamine)
    TextView tvEndtimeexamine;
    /**
     * Car state taken from the detail response; it stays 0 until that response arrives, and it
     * decides the last OptCarReq argument in both decision handlers.
     */
    private int state;
    @BindView(R.id.license_rl)
    RelativeLayout licenseRl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.cf_activity_enterprise_car_examine_detail);
        ButterKnife.bind(this);
        setTitle("车辆审核");
        showLoading();
        // The carId extra falls back to 0 when absent; the reply comes back through
        // onResponseSuccess under the tag GetCarDetailReq, where dismissLoading undoes this
        // showLoading.
        HttpGet(new GetCarDetailReq(getIntent().getLongExtra("carId", 0)));
        // Listeners are attached at once, so the buttons can be pressed before the detail has
        // loaded; the photo rows get working listeners only after the detail arrives.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Wires approve on btn_right, reject on btn_left and a placeholder on policy_rl; every request
     * reads carId from the launching intent again rather than from a stored field.
     */
    private void initListener() {
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final UIAlertView uiAlertView = new UIAlertView(EnterpriseCarExamineDetailActivity.this, "温馨提示", "确认此车辆信息无误，通过审核？", "取消", "通过审核", 0);
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        uiAlertView.dismiss();
                    }

                    @Override
                    public void doRight() {
                        //提交表单
                        showLoading();
                        // Action 1 with an empty reason is the approval; the last argument is 1
                        // only when state is 3, so for example state 2 sends 0, and the dialog is
                        // dismissed right after the request starts.
                        HttpGet(new OptCarReq(getIntent().getLongExtra("carId", 0), 1, "", state == 3 ? 1 : 0));
                        uiAlertView.dismiss();
                    }
                });
                uiAlertView.show();
            }
        });
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new EditText is made on each click, so every reject dialog starts empty.
                final EditText et = new EditText(EnterpriseCarExamineDetailActivity.this);
                new AlertDialog.Builder(EnterpriseCarExamineDetailActivity.this).setTitle("请输入拒绝理由").setIcon(android.R.drawable.ic_dialog_info).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        String input = et.getText().toString();
                        // Only the exact empty string is refused, so a reason made only of spaces
                        // passes and is sent as typed; the AlertDialog button closes the dialog
                        // either way, so after the toast the reviewer must open it again.
                        if (input.equals("")) {
                            // input is empty on this branch, so appending it adds nothing to the
                            // toast text.
                            Toast.makeText(getApplicationContext(), "理由不能为空！" + input, Toast.LENGTH_LONG).show();
                        } else {
                            showLoading();
                            // Action 2 carries the typed reason; the last argument follows the
                            // same state == 3 rule as approval.
                            HttpGet(new OptCarReq(getIntent().getLongExtra("carId", 0), 2, input, state == 3 ? 1 : 0));
                        }
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        // This listener does nothing; once the detail loads, the one set in onResponseSuccess
        // replaces it and opens the policy photo.
        findViewById(R.id.policy_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * One callback serves both requests, told apart by tag strings that match the request class
     * names; dismissLoading runs first so the spinner closes whatever the outcome.
     */
    @Override
    public void onResponseSuccess(final BaseResponse response, final String tag, final int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetCarDetailReq":
                final GetCarDetailRes.GetCarDetailEty ret = (GetCarDetailRes.GetCarDetailEty) response.getReturnObject();
                // 1000 is the success code here; any other value shows the server message carried
                // in the same entity.
                if (resultCode == 1000) {
                    //展示页面
                    state = ret.state;
                    // Appending "" turns each value into a String, so a null field shows as the
                    // text null.
                    tvCarNo.setText(ret.platenumber + "");
                    tvUserName.setText(ret.username + "");
                    tvUserCard.setText(ret.usercard + "");
                    String[] stringArray = getResources().getStringArray(R.array.vehicle_capacity);
                    // indexcapacity indexes the vehicle_capacity resource array, so 0 shows its
                    // first entry; a value outside the array throws
                    // ArrayIndexOutOfBoundsException.
                    tvCarCapacity.setText(stringArray[ret.indexcapacity]);
                    tvCompayName.setText(ret.insurancecompany + "");
                    tvPolicyNo.setText(ret.policyno + "");
                    tvPolicyTime.setText(ret.endtime + "");
                    tvUserPhone.setText(ret.userphone + "");
                    tvCarBand.setText(ret.carbrand + "");
                    tvCarVin.setText(ret.vin + "");
                    tvEngineNo.setText(ret.engineno + "");
                    tvCarPrice.setText(ret.carprice + "");
                    tvRegisterTime.setText(ret.registtime + "");
                    tvThreeMoney.setText(ret.thirdparty + "");


                    // Both photos are decoded at 80dp square and centre-cropped; Picasso needs a
                    // resize before centerCrop.
                    Picasso.with(this)
                            .load(ret.licenseplate)
                            .resize(ScreenUtil.dip2px(80), ScreenUtil.dip2px(80))
                            .centerCrop()
                            .into(ivLienseImg);
                    Picasso.with(this)
                            .load(ret.insuranceimg)
                            .resize(ScreenUtil.dip2px(80), ScreenUtil.dip2px(80))
                            .centerCrop()
                            .into(ivPolicyImg);
                    // Each marker is shown when its flag is 0 and made INVISIBLE otherwise, which
                    // keeps its space so the rows do not shift between cars.
                    tvUsernameexamine.setVisibility(ret.usernameexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    usercardexamine.setVisibility(ret.usercardexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvUserphoneexamine.setVisibility(ret.userphoneexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvPlatenumberexamine.setVisibility(ret.platenumberexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvCarbrandexamine.setVisibility(ret.carbrandexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvVinexamine.setVisibility(ret.vinexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvEnginenoexamine.setVisibility(ret.enginenoexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvCarpriceexamine.setVisibility(ret.carpriceexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvIndexcapacityexamine.setVisibility(ret.indexcapacityexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvRegisttimeexamine.setVisibility(ret.registtimeexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvInsurancecompanyexamine.setVisibility(ret.insurancecompanyexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvPolicynoexamine.setVisibility(ret.policynoexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvThirdpartyexamine.setVisibility(ret.thirdpartyexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    tvEndtimeexamine.setVisibility(ret.endtimeexamine == 0 ? View.VISIBLE : View.INVISIBLE);
                    // Set here rather than in initListener because it needs the loaded entity ret,
                    // which the listener captures.
                    findViewById(R.id.license_rl).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            ArrayList<String>imgList =new ArrayList<>();
                            ArrayList<ImageInfo> imgImageInfos = new ArrayList<ImageInfo>();
                            // The PhotoView's ImageInfo goes in both as info and as the single
                            // item of infos, matching the one URL in imgs at position 0; the whole
                            // entity travels under license, which putSerializable only accepts if
                            // it is Serializable.
                            imgImageInfos.add(ivLienseImg.getInfo());
                            imgList.add(ret.licenseplate);
                            bundle.putStringArrayList("imgs",imgList);
                            bundle.putParcelable("info", ivLienseImg.getInfo());
                            bundle.putInt("position",0);
                            bundle.putSerializable("license",ret);
                            bundle.putParcelableArrayList("infos", imgImageInfos);
                            Intent intent = new Intent(EnterpriseCarExamineDetailActivity.this, SeeDrivingLicenseActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                    // Replaces the empty policy_rl listener from initListener; the bundle has the
                    // same shape as the license row, with the insurance image and the entity
                    // stored under insurance.
                    findViewById(R.id.policy_rl).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            ArrayList<String>imgList =new ArrayList<>();
                            ArrayList<ImageInfo> imgImageInfos = new ArrayList<ImageInfo>();
                            imgImageInfos.add(ivPolicyImg.getInfo());
                            imgList.add(ret.insuranceimg);
                            bundle.putStringArrayList("imgs",imgList);
                            bundle.putParcelable("info", ivPolicyImg.getInfo());
                            bundle.putInt("position",0);
                            bundle.putSerializable("insurance",ret);
                            bundle.putParcelableArrayList("infos", imgImageInfos);
                            Intent intent = new Intent(EnterpriseCarExamineDetailActivity.this, SeeInsurancePhotoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "OptCarReq":
                // The server message is toasted on success and failure alike; on 1000 the screen
                // also finishes.
                final OptCarRes.OptCarEty optCarEty = (OptCarRes.OptCarEty) response.getReturnObject();
                if (resultCode == 1000) {
                    finish();
                }
                Toast.makeText(this, optCarEty.msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
