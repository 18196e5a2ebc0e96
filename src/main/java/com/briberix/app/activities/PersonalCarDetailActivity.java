/*
 * Shows one registered vehicle and lets the user edit or delete it. onCreate wires the buttons and
 * sends GetCarDetailReq for the carId from the intent. onResponseSuccess fills the labels from the
 * reply and keeps the payload for the edit screen. It also handles the reply to DelCarInfoReq,
 * which the delete dialog sends for the same carId. Each request shows the loading indicator, and
 * each reply dismisses it before branching on the tag.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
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
import com.briberix.app.http.Req.user.DelCarInfoReq;
import com.briberix.app.http.Req.user.GetCarDetailReq;
import com.briberix.app.http.Res.user.DelCarInfoRes;
import com.briberix.app.http.Res.user.GetCarDetailRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;

public class PersonalCarDetailActivity extends BaseActivity{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_displacement)
    TextView tvDisplacement;
    @BindView(R.id.rl_car_img)
    RelativeLayout rlCarImg;
    @BindView(R.id.tv_car_img)
    TextView tvCarImg;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    private int state;

    /**
     * Null until the detail reply succeeds, then passed to the edit screen as a Serializable.
     */
    private GetCarDetailRes.GetCarDetailEty mCarDetailEty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_car_detail);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        back.setOnClickListener(v -> {
            finish();
        });
        // Opens the editor in update mode with the loaded car and then finishes, so this screen
        // does not stay behind the editor. A tap before the reply arrives sends a null car_info.
        edit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(PersonalCarDetailActivity.this, PersonalAddCarActivity2.class);
            intent.putExtra("is_update_carinfo", true);
            bundle.putSerializable("car_info", mCarDetailEty);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        });
        // The delete request goes out only after the positive button is pressed, and cancelling
        // does nothing.
        btnDelete.setOnClickListener(v -> {
            new MaterialDialog.Builder(this)
                    .title("删除车辆")
                    .content("您确定删除此车辆？")
                    .theme(Theme.LIGHT)
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog1, which) -> {
                        showLoading();
                        HttpGet(new DelCarInfoReq(getIntent().getLongExtra("carId", 0)));
                    }).show();
        });
        // carId defaults to 0 when it is absent. Deletion uses the same default.
        showLoading();
        HttpGet(new GetCarDetailReq(getIntent().getLongExtra("carId", 0)) );
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag){
            case "GetCarDetailReq":
                GetCarDetailRes.GetCarDetailEty ret = (GetCarDetailRes.GetCarDetailEty) response.getReturnObject();
                // The failure branch reads ret.msg, so the return object must be non-null even
                // when resultCode is not 1000.
                if (resultCode == 1000) {
                    mCarDetailEty = ret;
                    state = ret.state;
                    // licenseplate must be non-null. When it is empty, the image row gets no click
                    // handler and a tap does nothing.
                    if (!ret.licenseplate.isEmpty()){
                        rlCarImg.setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            // The viewer receives a one-image list opened at position 0, plus the
                            // whole reply under license.
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(ret.licenseplate);
                            bundle.putStringArrayList("imgs", imgList);
                            bundle.putInt("position", 0);
                            bundle.putSerializable("license", ret);
                            Intent intent = new Intent(PersonalCarDetailActivity.this, SeePhotoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        });
                    }
                    tvCarNo.setText(ret.platenumber);
                    tvUserName.setText(ret.username);
                    String[] capacityItems = getResources().getStringArray(R.array.vehicle_capacity);
                    // indexcapacity must be a valid index into the vehicle_capacity array.
                    tvDisplacement.setText(capacityItems[ret.indexcapacity]);
                    // Shown for every successful reply, whether or not licenseplate is empty.
                    tvCarImg.setText("已上传");
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "DelCarInfoReq":
                DelCarInfoRes.DelCarInfoEty ret2 = (DelCarInfoRes.DelCarInfoEty) response.getReturnObject();
                if (resultCode == 1000) {
                    Toast.makeText(this, "删除成功",Toast.LENGTH_SHORT).show();
                    // Closes the screen after a successful delete, so the removed car is no longer
                    // displayed.
                    finish();
                } else {
                    Toast.makeText(this, ret2.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
