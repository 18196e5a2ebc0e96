/*
 * Shows one car's registration and insurance details. onCreate sets the layout, binds the views,
 * shows a loading indicator and requests the car named by the carId extra. The answer arrives in
 * onResponseSuccess, which hides the indicator. On return code 1000 it fills every text field,
 * loads both photos and makes each photo open its own viewer activity when tapped. The views exist
 * only after ButterKnife.bind. The photo click handlers are attached only once a successful
 * response has arrived, so taps before then do nothing.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetCarDetailReq;
import com.briberix.app.http.Res.enterprise.GetCarDetailRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.ScreenUtil;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EnterpriseCarDetailActivity extends BaseActionBarActivity {
    /**
     * EnterpriseCarDetailActivity_ViewBinding fills these fields during ButterKnife.bind and sets
     * them back to null in unbind.
     */
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_car_status)
    TextView tvCarStatus;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_card)
    TextView tvUserCard;
    @BindView(R.id.tv_car_band)
    TextView tvCarBand;
    @BindView(R.id.tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.tv_vehicle_capacity)
    TextView tvVehicleCapacity;
    @BindView(R.id.tv_car_vin)
    TextView tvCarVin;
    @BindView(R.id.tv_engine_no)
    TextView tvEngineNo;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_policy_company)
    TextView tvPolicyCompany;
    @BindView(R.id.tv_policy_no)
    TextView tvPolicyNo;
    @BindView(R.id.tv_policy_three)
    TextView tvPolicyThree;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_liense_img)
    PhotoView ivLienseImg;
    @BindView(R.id.tv_policy_img)
    PhotoView tvPolicyImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding looks the ids up
        // in the window's view tree and fails on any that are missing.
        setContentView(R.layout.cf_activity_enterprise_car_detail);
        ButterKnife.bind(this);
        setTitle("车辆详情");
        showLoading();
        // getLongExtra falls back to 0 when the caller passed no carId, so the request is then
        // sent with id 0.
        HttpGet(new GetCarDetailReq(getIntent().getLongExtra("carId",0)));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResponseSuccess(BaseResponse res, String process, int returnCode) {
        dismissLoading();
        // Only GetCarDetailReq responses are handled; any other process name just has its
        // indicator dismissed above.
        switch (process){
            case "GetCarDetailReq":
                // result is final so that the two click listeners below can capture it. Each
                // successful response replaces both listeners, and with them the captured result.
                final GetCarDetailRes.GetCarDetailEty result = (GetCarDetailRes.GetCarDetailEty) res.getReturnObject();
                switch (returnCode){
                    case 1000:
                        // The nested ternary maps state 0, state 1 and any other value to three
                        // labels. Only state 1 hides the label, so 0, 2 or an unexpected number
                        // keep it visible.
                        tvCarStatus.setText(result.state==0?"（未审核）":result.state==1?"（审核通过）":"（审核不通过）");
                        if(result.state!=1){
                            tvCarStatus.setVisibility(View.VISIBLE);
                        } else {
                            tvCarStatus.setVisibility(View.GONE);
                        }
                        // Concatenating with an empty string turns each field into text; a null
                        // field is shown as the word null.
                        tvCarNo.setText(""+result.platenumber);
                        tvUserName.setText(""+result.username);
                        tvUserCard.setText(""+result.usercard);
                        tvCarBand.setText(""+result.carbrand);
                        tvCarVin.setText(""+result.vin);
                        tvEngineNo.setText(""+result.engineno);
                        tvRegisterTime.setText(""+result.registtime);
                        tvPolicyCompany.setText(""+result.insurancecompany);
                        tvPolicyNo.setText(""+result.policyno);
                        // thirdparty is parsed as an int and divided by 10000 in integer
                        // arithmetic, so any remainder is dropped. For example, "500000" gives 50
                        // and the plain 万元 label. Both "1000000" and "1009999" give 100, the only
                        // value that gets the 万元以上 label, while "1010000" gives 101 with the plain
                        // label.
                        if(TextUtils.isEmpty(result.thirdparty)){
                            tvPolicyThree.setText("");
                        } else {
                            if ((Integer.parseInt(result.thirdparty)/10000) == 100){
                                tvPolicyThree.setText((Integer.parseInt(result.thirdparty)/10000)+"万元以上");
                            } else {
                                tvPolicyThree.setText((Integer.parseInt(result.thirdparty)/10000)+"万元");
                            }
                        }
                        tvEndTime.setText(""+result.endtime);
                        tvCarPrice.setText(result.carprice+"万元");
                        // indexcapacity is used directly as an index into the vehicle_capacity
                        // string array, so it must lie within that array's bounds.
                        String[] items1 = getResources().getStringArray(R.array.vehicle_capacity);
                        tvVehicleCapacity.setText(items1[result.indexcapacity]);
                        // Each photo is resized to 90x50 dp, converted to pixels by
                        // ScreenUtil.dip2px, and centre-cropped to fill that box; Picasso needs
                        // the resize before centerCrop.
                        Picasso.with(this).load(result.licenseplate).resize(ScreenUtil.dip2px(90),ScreenUtil.dip2px(50)).centerCrop().into(ivLienseImg);
                        Picasso.with(this).load(result.insuranceimg).resize(ScreenUtil.dip2px(90),ScreenUtil.dip2px(50)).centerCrop().into(tvPolicyImg);
                        // A tap opens SeePhotoActivity with a one-image list. The bundle carries
                        // the URL under "imgs", the view's ImageInfo under both "info" and
                        // "infos", and 0 as the starting position.
                        ivLienseImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle=new Bundle();
                                ArrayList<String> imgList=new ArrayList<>();
                                ArrayList<ImageInfo> imgImageInfos=new ArrayList<>();
                                        imgImageInfos.add(ivLienseImg.getInfo());
                                            imgList.add(result.licenseplate);
                                    bundle.putStringArrayList("imgs",imgList);
                                    bundle.putParcelable("info",ivLienseImg.getInfo());
                                    bundle.putInt("position",0);
                                    bundle.putParcelableArrayList("infos",imgImageInfos);
                                Intent intent=new Intent(EnterpriseCarDetailActivity.this,SeePhotoActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        // This builds the same bundle for the policy photo and opens
                        // SeeInsurancePhotoActivity. It also passes the whole result under
                        // "insurance", which putSerializable accepts only because GetCarDetailEty
                        // is Serializable.
                        tvPolicyImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle=new Bundle();
                                ArrayList<String> imgList=new ArrayList<>();
                                ArrayList<ImageInfo> imgImageInfos=new ArrayList<>();
                                imgImageInfos.add(tvPolicyImg.getInfo());
                                imgList.add(result.insuranceimg);
                                bundle.putStringArrayList("imgs",imgList);
                                bundle.putParcelable("info",tvPolicyImg.getInfo());
                                bundle.putInt("position",0);
                                bundle.putSerializable("insurance",result);
                                bundle.putParcelableArrayList("infos",imgImageInfos);
                                Intent intent=new Intent(EnterpriseCarDetailActivity.this,SeeInsurancePhotoActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        break;
                    // Any code other than 1000 shows msg from the same result object and leaves
                    // the views as they were.
                    default:
                        Toast.makeText(this,result.msg,Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }
}
