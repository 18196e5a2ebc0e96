/*
 * Edits the driver's licence record: ID number, validity start and end dates, and a licence photo.
 * onCreate turns any dates passed in the Intent into timestamps and requests user info, whose
 * answer fills the fields and makes the photo row open a viewer. Tapping save opens
 * ImageGridActivity, and a picked image starts a chain of steps: GetUploadTokenReq, an upload of
 * the file with the returned token, then BindLicseneInfoReq with the same path, after which user
 * info is fetched again. The two date rows open a DatePicker dialog; onDateChanged keeps the
 * choice in mDate, and confirming turns it into the matching timestamp.
 */
package com.briberix.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.dialog.DialogHelper;
import com.briberix.app.http.Req.user.BindLicseneInfoReq;
import com.briberix.app.http.Req.user.GetUploadTokenReq;
import com.briberix.app.http.Req.user.GetUserInfoReq;
import com.briberix.app.http.Res.user.BindLicseneInfoRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.Res.user.GetUserInfoRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class InfoDriverActivity extends BaseActivity implements  DatePicker.OnDateChangedListener {

    @BindView(R.id.back)             ImageView                 back;
    @BindView(R.id.tv_pic)           TextView                  tvPic;
    @BindView(R.id.rl_pic)           RelativeLayout            rlPic;
    @BindView(R.id.et_id)            EditText                  etId;
    @BindView(R.id.rl_id)            RelativeLayout            rlId;
    @BindView(R.id.tv_start)         TextView                  tvStart;
    @BindView(R.id.rl_start)         RelativeLayout            rlStart;
    @BindView(R.id.tv_end)           TextView                  tvEnd;
    @BindView(R.id.rl_end)           RelativeLayout            rlEnd;
    @BindView(R.id.save)             TextView                  save;
    /**
     * Holds two kinds of value. After GetUserInfoReq it is the server image address with its fixed
     * prefix removed; after an image is picked it is the local file path, which also serves as the
     * upload key.
     */
    private   String                   driverLicenseImgPath = "";  //驾照照片路径
    /**
     * Set to true when the upload handler reports success.
     */
    private   boolean                  isLicenseUpload;           //驾驶证照片是否已上传
    private   SimpleDateFormat         sdf;
    /**
     * Timestamps made by Util.getTimeStamp from a date string; 0 means no date has been chosen,
     * which ParamsCheck treats as missing.
     */
    private   long                     validityStartTime; //驾照生效时间戳
    private   long                     validityEndTime; //驾照截至时间戳
    private   Context                  mContext;
    /**
     * Latest picked date as year, month+1 and day joined by hyphens with no zero padding, so March
     * appears as 3, not 03. It is reset each time the date dialog opens.
     */
    private   String                   mDate;
    /**
     * Filled from Intent extras in onCreate and left null when an extra is absent;
     * TextUtils.isEmpty covers both null and empty.
     */
    private   String                   mIdNumber = "", mDriverStartTime = "", mDriverEndTime = "";
    private   DatePicker               datePicker; //日期选择
    private   ImagePicker              mImagePicker;
    private   Bitmap                   headPhoto;
    private   String                   imgPath;
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_drive);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        // The single yyyy-MM-dd formatter is used to parse both the Intent dates and the picker
        // dates.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        mContext = this;
        mIdNumber = getIntent().getStringExtra("id_number");
        mDriverStartTime = getIntent().getStringExtra("driver_startTime");
        mDriverEndTime = getIntent().getStringExtra("driver_endTime");
        // An Intent date is converted only when present; otherwise the timestamp stays 0.
        if (!TextUtils.isEmpty(mDriverStartTime)) {
            validityStartTime = Long.valueOf(Util.getTimeStamp(mDriverStartTime, sdf, true));
        }
        if (!TextUtils.isEmpty(mDriverEndTime)) {
            validityEndTime = Long.valueOf(Util.getTimeStamp(mDriverEndTime, sdf, true));
        }
        // User info is fetched once here and again after each successful BindLicseneInfoReq; there
        // is no refresh in onResume.
        HttpGet(new GetUserInfoReq());
        onClick();
    }


    @SuppressWarnings("unchecked")
    private void onClick() {
        back.setOnClickListener((view) -> finish());
        // Save sends nothing by itself. It clears the ImagePicker instance, sets its image loader
        // and opens the picker; sending starts only when a picture comes back in onActivityResult
        // and ParamsCheck passes.
        save.setOnClickListener((v) -> {
            mImagePicker = ImagePicker.getInstance();
            mImagePicker.clear();
            mImagePicker.setImageLoader(new GlideImageLoader());
            uploadLicense();
        });
        rlStart.setOnClickListener((v) -> calendarSelectDialog(true));
        rlEnd.setOnClickListener((v) -> calendarSelectDialog(false));
    }

    /**
     * 上传驾驶证照片，调起相册
     */
    public void uploadLicense() {

        // Single selection, no cropping, camera shown, videos hidden; onActivityResult reads only
        // the first returned path.
        mImagePicker.setMultiMode(false);
        mImagePicker.setCrop(false);
        mImagePicker.setShowCamera(true);
        mImagePicker.setShowVideoFolder(false);
        mImagePicker.setHaveTakeVideo(false);
        mImagePicker.setHideAllPick(true);

        Intent intentHead = new Intent(this, ImageGridActivity.class);
        // Request code 4 is the only case that onActivityResult handles.
        startActivityForResult(intentHead, 4);


    }

    /**
     * 参数判定 OK return true
     */
    private boolean ParamsCheck() {
        // The checks run in order and only the first failing one shows a toast. For example, an
        // 18-character ID with a start later than the end reports the date order and never reaches
        // the photo check. Only ID lengths of 15 and 18 pass.
        boolean ret = false;
        if (TextUtils.isEmpty(etId.getText().toString())) {
            UtilDialog.showNormalToast("身份证号码不能为空");
        } else if (etId.getText().toString().length() != 15 && etId.getText().toString().length() != 18) {
            UtilDialog.showNormalToast("身份证位数不正确，请重新填写");
        } else if (validityStartTime == 0 || validityEndTime == 0) {
            UtilDialog.showNormalToast("请选择驾照有效期");
        } else if (validityStartTime > validityEndTime) {
            UtilDialog.showNormalToast("驾照截止时间早于开始时间，请重新选择");
        } else if (TextUtils.isEmpty(driverLicenseImgPath)) {
            UtilDialog.showNormalToast("请上传驾驶证照片");
        } else {
            ret = true;
        }
        return ret;
    }


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from zero, hence the +1; month and day stay unpadded.
        mDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        switch (tag) {
            case "GetUserInfoReq":
                GetUserInfoRes.GetUserInfoEty ret = (GetUserInfoRes.GetUserInfoEty) response.getReturnObject();
                // Closes the loading dialog for either result code.
                dismissLoading();
                if (resultCode == 1000) {
                    if (ret.driverlicenseimg != null) {
                        // Keeps only the part of the server address after the fixed prefix; a null
                        // driverlicenseimg leaves the previous value in place.
                        driverLicenseImgPath = ret.driverlicenseimg.replace("http://qiniu.cdn.example/", "");
                    }
                    Log.d("path",driverLicenseImgPath);
                    // The photo counts as uploaded only when the server value is non-empty and the
                    // stripped path does not contain the text "null"; the click listener below
                    // uses the same test.
                    tvPic.setText(!TextUtils.isEmpty(ret.driverlicenseimg) && !driverLicenseImgPath.contains("null") ? "已上传" : "未上传");
                    etId.setText(TextUtils.isEmpty(ret.drivercard) ? "未添加" : ret.drivercard);
                    tvStart.setText(TextUtils.isEmpty(ret.driverstarttime) ? "未添加" : ret.driverstarttime);
                    tvEnd.setText(TextUtils.isEmpty(ret.driverendtime) ? "未添加" : ret.driverendtime);
                    // The listener captures this answer's ret, so each info refresh replaces it.
                    // The viewer gets the full server address, not the stripped path.
                    rlPic.setOnClickListener((v) -> {
                        if (!TextUtils.isEmpty(ret.driverlicenseimg) && !driverLicenseImgPath.contains("null")) {
                            Bundle bundle = new Bundle(); //存放数据
                            ArrayList<String> imgList = new ArrayList<>();
                            imgList.add(ret.driverlicenseimg);
                            bundle.putStringArrayList("imgs", imgList);
                            bundle.putInt("position", 0);
                            Intent intent = new Intent(this, SeePhotoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            UtilDialog.showNormalToast("驾驶证未上传，无法查看");
                        }
                    });

                } else {
                    UtilDialog.showNormalToast(ret.msg);
                }
                break;
            // Second step of the upload chain: the returned token is used to put the local file
            // under the key driverLicenseImgPath. Any result code other than 1000 sends nothing.
            case "GetUploadTokenReq":
                GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty)response.getReturnObject();
                if (resultCode == 1000) {
                    CustomApplication.getInstance().getUploadManager().put(driverLicenseImgPath, driverLicenseImgPath, ety.token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // Success continues to the bind request; failure shows a
                                    // toast, closes the loading dialog, and the chain stops there.
                                    if (info.isOK()) {
                                        Log.i("qiniu", "Upload Success");
                                        isLicenseUpload = true;
                                        // Binds the same path that was used as the upload key.
                                        HttpGet(new BindLicseneInfoReq(driverLicenseImgPath, etId.getText().toString(), validityStartTime, validityEndTime));//照片上传成功，绑定驾驶证信息
                                    } else {
                                        Log.i("qiniu", "banner Upload Fail");
                                        Toast.makeText(mContext, "驾驶证照片上传失败，请重新选择！", Toast.LENGTH_SHORT).show();
                                        dismissLoading();
                                    }
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                }
                            }, null);
                } else {
                    dismissLoading();
                }
                break;
            case "BindLicseneInfoReq":
                BindLicseneInfoRes.BindLicseneInfoEty bindRet = (BindLicseneInfoRes.BindLicseneInfoEty) response.getReturnObject();
                dismissLoading();
                if (resultCode == 1000) {
                    // Success opens BindEnterpriseCodeActivity only when the activity was started
                    // with is_personal_register set to true; user info is fetched again in every
                    // successful case.
                    if(getIntent().getBooleanExtra("is_personal_register",false)){
                        Intent intent = new Intent(this, BindEnterpriseCodeActivity.class);
                        startActivity(intent);
                    }
                    Toast.makeText(this, "修改驾驶证成功", Toast.LENGTH_SHORT).show();
                    HttpGet(new GetUserInfoReq());
                } else {
                    Toast.makeText(this, bindRet.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Only the answer to request 4 with result code 1004 and a non-empty path list
                // starts the upload; otherwise nothing changes.
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> imagePathList = (ArrayList<String>) data.getSerializableExtra("extra_selected_img_path_list");
                    if (imagePathList != null && imagePathList.size() > 0) {
                        String imagePath = imagePathList.get(0); //单选模式
                        driverLicenseImgPath = imagePath;
                        tvPic.setText("已选择");
                        // The ID and dates are checked once the photo path is set; a failing
                        // check shows its message and sends nothing.
                        if (!ParamsCheck()) {
                            break;
                        }
                        // This loading dialog is closed by the later BindLicseneInfoReq or
                        // GetUserInfoReq answer, or when the token request or upload fails.
                        showLoading();
                        HttpGet(new GetUploadTokenReq());
                    }
                }
                break;
        }
    }
    /**
     * The start dialog preselects today and the end dialog preselects the same day five years
     * ahead. mDate is set to that preset first, so confirming without touching the picker commits
     * the preset date.
     */
    public void calendarSelectDialog(boolean isStart) {
        Calendar mCalendar = Calendar.getInstance();
        mDate = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
        // The date layout is inflated with no parent and then handed to the dialog as its view.
        @SuppressLint("InflateParams") LinearLayout dateLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_date, null);
        datePicker = (DatePicker) dateLayout.findViewById(R.id.datepicker);
        Calendar calendar = Calendar.getInstance();
        if (isStart) {
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        } else {
            mDate = mCalendar.get(Calendar.YEAR) + 5 + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
            datePicker.init(calendar.get(Calendar.YEAR) + 5, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        }
        DialogHelper.build(this)
                .setTitle("请选择日期")
                .setView(dateLayout)
                .setOnPositiveListener(new DialogHelper.DialogBtnListener() {
                    // isStart, fixed when the dialog was built, picks which timestamp and text
                    // view receive mDate after it is parsed with sdf.
                    @Override public void onClick(DialogInterface dialog) {
                        if (isStart) {
                            validityStartTime = Long.valueOf(Util.getTimeStamp(mDate, sdf, true));
                            tvStart.setText(mDate);
                        } else {
                            validityEndTime = Long.valueOf(Util.getTimeStamp(mDate, sdf, true));
                            tvEnd.setText(mDate);
                        }
                    }
                })
                .setOkBtnStr("确定")
                .create()
                .show();

    }
}
