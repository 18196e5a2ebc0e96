/*
 * Collects a private car's owner name, plate number (a province string plus the rest),
 * engine-capacity choice and a licence photo, then submits them as an AddCarInfoReq. onCreate
 * chooses the starting values: from a car passed in the Intent when editing, otherwise from the
 * draft JSON stored through CFConfig. The photo flow runs in a fixed order: ImageGridActivity
 * returns a path, a GetUploadTokenReq fetches a token, and that response starts the Qiniu upload
 * with carImgPath as the key. carNumberProviceStr, vehicleCapacityIndex, carImgPath and carid are
 * shared state, read by the save and submit buttons and by the network callbacks.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.NormalListDialog;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.Req.user.AddCarInfoReq;
import com.briberix.app.http.Req.user.GetUploadTokenReq;
import com.briberix.app.http.Res.user.AddCarInfoRes;
import com.briberix.app.http.Res.user.GetCarDetailRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.XKeyboardView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalAddCarActivity2 extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.rlyt_vehicle_capacity)
    RelativeLayout rlytVehicleCapacity;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.provice_tv)
    TextView proviceTv;
    @BindView(R.id.car_number_et)
    EditText carCarNumberEt;
    @BindView(R.id.tv_vehicle_capacity)
    TextView tvVehicleCapacity;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.provice_ll)
    LinearLayout proviceLl;
    @BindView(R.id.rl_car_img)
    RelativeLayout rlCarImg;
    @BindView(R.id.tv_car_img)
    TextView tvCarImg;
    /**
     * -1 means no capacity chosen yet; ParamCheck rejects any negative value, and both fill
     * methods skip the label for it.
     */
    int vehicleCapacityIndex = -1;
    private ImagePicker mImagePicker;
    boolean updateDrivice;
    /**
     * After a pick this holds the local file path, which the upload also uses as its storage key;
     * after autoFillData it holds only the key. It is sent as-is in AddCarInfoReq.
     */
    String carImgPath;
    int updateIndex;
    /**
     * Kept apart from the EditText and joined to it only in getCompleteCarNumber; this default
     * holds unless a draft or an edited car replaces it.
     */
    private String carNumberProviceStr = "浙";
    /**
     * Stays 0 unless autoFillData copies the id of the car being edited; it is passed to
     * AddCarInfoReq in both cases.
     */
    private long carid = 0;
    /**
     * Built while the activity is constructed on the UI thread, so its posted runnables run there
     * too.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_add_car2);

        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        // Edit mode fills the form from the Intent's car and never reads the draft; a new car
        // restores the draft instead.
        if (getIntent().getBooleanExtra("is_update_carinfo", false)) {
            autoFillData();
        } else {
            initCacheData();
        }

        initPlateNumberInput();

        back.setOnClickListener(v -> finish());

        // Stores the current input as a draft
        save.setOnClickListener(v -> {
            showLoading();
            // The draft holds only name, province, plate remainder and capacity index; the photo
            // path and car id are not kept.
            HashMap<String, Object> map = new HashMap<>();
            map.put("userName", etUserName.getText().toString());
            map.put("carNumberProvice", carNumberProviceStr);
            map.put("carNumber", carCarNumberEt.getText().toString());
            map.put("vehicleCapacityIndex", vehicleCapacityIndex);


            CFConfig.setPersonalAddCarInfoJsonString(PersonalAddCarActivity2.this, new Gson().toJson(map));

            // The 200 ms delay only sets when the loading indicator closes and the toast appears.
            handler.postDelayed(()->{
                dismissLoading();
                UtilDialog.showNormalToast("已保存到草稿箱");
            },200);
        });

        // Keeps the plate number in upper case
        carCarNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Detaching first stops setText from calling this watcher again, which would
                // recurse without end; the cursor is then moved to the end of the replaced text.
                carCarNumberEt.removeTextChangedListener(this);
                carCarNumberEt.setText(s.toString().toUpperCase());
                carCarNumberEt.setSelection(s.toString().length());
                carCarNumberEt.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        proviceLl.setOnClickListener(v -> {
            // Shows the custom keyboard with the province layout; key presses reach the listener
            // registered in initPlateNumberInput.
            viewKeyboard.setKeyboard(new Keyboard(this, R.xml.provice));
            viewKeyboard.setVisibility(View.VISIBLE);
        });
        rlCarImg.setOnClickListener(v -> {
            updateDrivice = false;
            // The picker is a shared instance, so earlier selections are cleared before
            // uploadPhoto configures it.
            mImagePicker = ImagePicker.getInstance();
            mImagePicker.clear();
            mImagePicker.setImageLoader(new GlideImageLoader());
            uploadPhoto();
        });
        btSubmit.setOnClickListener(view -> {
            // ParamCheck shows its own toast on failure and nothing is sent; the reply arrives in
            // onResponseSuccess under the tag AddCarInfoReq.
            if (ParamCheck()) {
                showLoading();
                HttpGet(new AddCarInfoReq(carid, carImgPath, etUserName.getText().toString(), getCompleteCarNumber(), vehicleCapacityIndex, null));
            }

        });
        rlytVehicleCapacity.setOnClickListener(v -> {
            String[] testItems = getResources().getStringArray(R.array.vehicle_capacity2);
            NormalListDialog dialog = new NormalListDialog(this, getResources().getStringArray(R.array.vehicle_capacity2));
            dialog.title("请选择汽车排量").show();
            // position indexes the same vehicle_capacity2 array the dialog shows, so the label and
            // the stored index match; choosing the third row stores 2.
            dialog.setOnOperItemClickL((parent, view, position, id) -> {
                tvVehicleCapacity.setText(testItems[position]);
                vehicleCapacityIndex = position;
                dialog.dismiss();
            });
        });

        // Runs after the draft or car data has set carNumberProviceStr, so it shows that value or
        // the default.
        proviceTv.setText(carNumberProviceStr);
    }

    private String getCompleteCarNumber() {
        // Only the typed part is trimmed: province 浙 and " A12345 " give 浙A12345.
        return carNumberProviceStr + carCarNumberEt.getText().toString().trim();
    }


    private void initPlateNumberInput() {
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {

            @Override
            public void onInsertKeyEvent(String text) {
                // Key text replaces the province as a whole, and the keyboard closes after a
                // single press.
                carNumberProviceStr = text;
                proviceTv.setText(text);
                viewKeyboard.setVisibility(View.GONE);
            }

            @Override
            public void onDeleteKeyEvent() {

            }

            @Override
            public void onCompleteKeyEvent() {
                viewKeyboard.setVisibility(View.GONE);
            }
        });
        proviceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewKeyboard.setKeyboard(new Keyboard(PersonalAddCarActivity2.this, R.xml.provice));
                viewKeyboard.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, plate remainder,
     * capacity, then photo. The photo check compares the label with 请上传; a pick sets it to 已选择 and
     * autoFillData to 已上传, and either passes.
     */
    private boolean ParamCheck() {
        if (TextUtils.isEmpty(etUserName.getText().toString())) {
            Toast.makeText(this, "请填写车主姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(carCarNumberEt.getText().toString())) {
            Toast.makeText(this, "请填写牌照", Toast.LENGTH_SHORT).show();
            return false;
        } else if (vehicleCapacityIndex < 0) {
            Toast.makeText(this, "请选择汽车排量", Toast.LENGTH_SHORT).show();
            return false;
        }else if(tvCarImg.getText().equals("请上传")){
            Toast.makeText(this, "请选择行驶证正面照", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void uploadPhoto() {

        // Single selection without crop or video, with the camera offered; request code 4 links
        // the result to onActivityResult.
        mImagePicker.setMultiMode(false);
        mImagePicker.setCrop(false);
        mImagePicker.setShowCamera(true);
        mImagePicker.setShowVideoFolder(false);
        mImagePicker.setHaveTakeVideo(false);
        mImagePicker.setHideAllPick(true);

        Intent intentHead = new Intent(PersonalAddCarActivity2.this, ImageGridActivity.class);
        startActivityForResult(intentHead, 4);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 4:
                // Only result code 1004 with non-null data is handled; any other result leaves the
                // form unchanged.
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> imagePathList = (ArrayList<String>) data.getSerializableExtra("extra_selected_img_path_list");
                    if (imagePathList != null && imagePathList.size() > 0) {
                        String imagePath = imagePathList.get(0);
                            tvCarImg.setText("已选择");
                            carImgPath = imagePath;

                    }
                    // The token is requested whenever this branch runs, and the upload itself
                    // waits for that response.
                    showLoading();
                    HttpGet(new GetUploadTokenReq());

                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

        switch (tag) {


            case "GetUploadTokenReq": {
                dismissLoading();
                GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();
                // Only resultCode 1000 starts the upload; otherwise the picked path stays set but
                // nothing is sent to storage.
                if (resultCode == 1000) {

                    // The upload runs asynchronously and only logs or toasts its outcome; the
                    // submit button does not wait for it.
                    CustomApplication.getInstance().getUploadManager().put(carImgPath, carImgPath, ety.token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {

                                Log.i("qiniu", "Upload Success");
                            } else {

                                Log.i("qiniu", "banner Upload Fail");
                                Toast.makeText(PersonalAddCarActivity2.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);

                        }
                    }, null);
                }
            }
            break;

            case "AddCarInfoReq":
                dismissLoading();
                AddCarInfoRes.AddCarInfoEty addCarInfoEty = (AddCarInfoRes.AddCarInfoEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // In a 1000 response, retCode 0 counts as rejected input; any other value is
                    // success, which clears the draft and closes the screen.
                    if (addCarInfoEty.retCode == 0) {
                        Toast.makeText(this, "部分信息错误， 请检查后填写", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, addCarInfoEty.msg, Toast.LENGTH_SHORT).show();
                        CFConfig.setPersonalAddCarInfoJsonString(this,"");
                        finish();
                    }
                } else {
                    // Any other resultCode shows the server message and keeps the form open.
                    Toast.makeText(this, addCarInfoEty.msg, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    private void autoFillData() {
        GetCarDetailRes.GetCarDetailEty carDetailEty = (GetCarDetailRes.GetCarDetailEty) getIntent().getSerializableExtra("car_info");
        if (carDetailEty != null) {
            // Keeps only the storage key of the uploaded image
            carImgPath = carDetailEty.licenseplate.replace("http://qiniu.carapp.example/","");
            title.setText("编辑车辆信息");
            tvCarImg.setText("已上传");
            carid = carDetailEty.id;
            etUserName.setText(carDetailEty.username);
            // Expects a non-empty platenumber: 浙A12345 splits into province 浙 and A12345 for the
            // edit field.
            carNumberProviceStr = carDetailEty.platenumber.substring(0,1);
            proviceTv.setText(carNumberProviceStr);
            carCarNumberEt.setText(carDetailEty.platenumber.substring(1,carDetailEty.platenumber.length()));
           // A negative indexcapacity leaves the label unset, and ParamCheck fails until a
           // capacity is chosen.
           vehicleCapacityIndex = carDetailEty.indexcapacity;
            if (vehicleCapacityIndex>=0){
                String[] testItems = getResources().getStringArray(R.array.vehicle_capacity);
                tvVehicleCapacity.setText(testItems[vehicleCapacityIndex]);
            }
        }

    }

    private void initCacheData() {
        String jsonStr = CFConfig.getPersonalAddCarInfoJsonString(this);
        if(!TextUtils.isEmpty(jsonStr)){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
                etUserName.setText(jsonObject.optString("userName"));
                carNumberProviceStr = jsonObject.optString("carNumberProvice");
                proviceTv.setText(carNumberProviceStr);
                carCarNumberEt.setText(jsonObject.optString("carNumber"));
                // optInt returns 0 when the key is absent, so such a draft selects the first
                // capacity; a saved -1 stays unset.
                vehicleCapacityIndex = jsonObject.optInt("vehicleCapacityIndex");
                if (vehicleCapacityIndex>=0){
                    String[] testItems = getResources().getStringArray(R.array.vehicle_capacity);
                    tvVehicleCapacity.setText(testItems[vehicleCapacityIndex]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInput(this,etUserName);
        hideInput(this,carCarNumberEt);
    }
}
