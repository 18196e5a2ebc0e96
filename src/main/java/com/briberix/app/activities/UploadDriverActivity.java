/*
 * Lets the user pick and crop one driver's licence photo, upload it to Qiniu storage and then bind
 * it to the account. Tapping the image opens ImageGridActivity with request code 4. The picked
 * path comes back in onActivityResult, which shows a preview and requests an upload token. The
 * token response starts the Qiniu upload, and a successful upload enables the next button. Next
 * sends BindLicseneInfoReq with the same path, and a success code finishes the screen.
 * driverLicenseImgPath is the state shared by all these steps.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.Req.user.BindLicseneInfoReq;
import com.briberix.app.http.Req.user.GetUploadTokenReq;
import com.briberix.app.http.Res.user.BindLicseneInfoRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class UploadDriverActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;

    private Context mContext;
    private Bitmap headPhoto;
    private ImagePicker mImagePicker;
    /**
     * Holds the local path of the picked image. It is used as both the file and the storage key of
     * the upload and is sent in the bind request; it stays empty until a picture is chosen.
     */
    private String driverLicenseImgPath = "";
    private boolean isLicenseUpload;
    private String imgPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_driveimg);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        mContext =this;
        // Alpha 200 of 255 dims the next button, which stays disabled until the upload callback
        // reports success.
        btNext.getBackground().setAlpha(200);
        btNext.setEnabled(false);
        back.setOnClickListener(view -> {
            finish();
        });
        ivUpload.setOnClickListener(v->{
            // The picker is a shared singleton, so clear drops any earlier selection before it is
            // set up again for this pick.
            mImagePicker = ImagePicker.getInstance();
            mImagePicker.clear();
            //设置图片加载器
            mImagePicker.setImageLoader(new GlideImageLoader());
            //执行拍照上传
            uploadLicense();
        });
        btNext.setOnClickListener(v->{
            // Sends the stored path, which matches the key the file was uploaded under, since put
            // received the path as both arguments.
            showLoading();
            HttpGet(new BindLicseneInfoReq(driverLicenseImgPath));
        });
    }
    /**
     * Sets the picker to one cropped image, with the camera but no video. Request code 4 must
     * match the case in onActivityResult.
     */
    public void uploadLicense() {
        mImagePicker.setMultiMode(false);//过滤多选
        mImagePicker.setCrop(true);
        mImagePicker.setSaveRectangle(true);//截图后保存在矩形图片
        mImagePicker.setShowCamera(true);
        mImagePicker.setShowVideoFolder(false);
        mImagePicker.setHaveTakeVideo(false);
        mImagePicker.setHideAllPick(true);
        Intent intentHead = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intentHead, 4);
    }
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        switch (tag){
            case "GetUploadTokenReq"://获取七牛token

                GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();

                // 1000 is the success code. The token authorizes the Qiniu put of the file at
                // driverLicenseImgPath under the same string as key, with null passed for upload
                // options.
                if (resultCode == 1000) {
                    CustomApplication.getInstance().getUploadManager().put(driverLicenseImgPath, driverLicenseImgPath, ety.token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {

                                    // The Qiniu callback decides the next step: success enables
                                    // the next button at full opacity, while failure re-enables
                                    // the image so the user can pick again.
                                    if (info.isOK()) {
                                        dismissLoading();
                                        Log.i("qiniu", "Upload Success");
                                        isLicenseUpload = true;
                                        btNext.getBackground().setAlpha(255);
                                        btNext.setEnabled(true);
                                    } else {
                                        Log.i("qiniu", "banner Upload Fail");
                                        dismissLoading();
                                        ivUpload.setEnabled(true);
                                        Toast.makeText(mContext,"驾驶证照片上传失败，请重新选择！",Toast.LENGTH_SHORT).show();
                                    }
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                }
                            },
                            null
                    );
                } else {
                    dismissLoading();
                    ivUpload.setEnabled(true);
                }
                break;
            case "BindLicseneInfoReq"://上传驾驶证
                // A success code closes the screen; any other code shows the msg field of the
                // returned object.
                BindLicseneInfoRes.BindLicseneInfoEty bindRet = (BindLicseneInfoRes.BindLicseneInfoEty) response.getReturnObject();
                dismissLoading();
                if(resultCode == 1000){
                    Toast.makeText(this, "上传驾驶证成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(this, bindRet.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4://选择驾驶证图片
                // The picker reports a pick with result code 1004 and a path list extra; only the
                // first path is used, which matches single mode.
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("extra_selected_img_path_list");
                    if (images != null && images.size() > 0) {
                        String hearPhotoPathe = images.get(0);
                        driverLicenseImgPath = hearPhotoPathe;
                        //显示并上传驾驶证图片
                        Picasso.with(this).load("file://" + driverLicenseImgPath)
                                .into(ivUpload);
                        // The image is disabled while the token and the upload are in progress, so
                        // a second pick cannot replace the path in mid-upload.
                        ivUpload.setEnabled(false);
                        showLoading();
                        HttpGet(new GetUploadTokenReq());

                    }
                }
                break;
        }
    }

}
