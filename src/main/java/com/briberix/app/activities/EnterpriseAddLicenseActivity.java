/*
 * After a company registers (or logs in without a licence on file) the admin uploads the business
 * licence here so the company can be audited. Extras: "userId" (the admin id, long) and "cid" (the
 * admin's cid key); the admin is not logged in yet, so the requests are signed with these.
 * Tapping the picture opens the image picker (one picture, camera allowed). Submit needs a picture;
 * the credit code is optional. The chain is: GetUploadTokenReq(userId, cid), upload of the file to
 * the file host (key = the local path), then BindEnterpriseLicseneInfoReq with that key; on 1000
 * the "submitted, wait for the audit" screen opens.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.BindEnterpriseLicseneInfoReq;
import com.briberix.app.http.Req.enterprise.GetUploadTokenReq;
import com.briberix.app.http.Res.enterprise.BindEnterpriseLicseneInfoRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class EnterpriseAddLicenseActivity extends BaseActivity {

    static final int REQUEST_PICK_LICENSE = 4;

    private ImageView ivLicense;
    private TextView tvLicenseTip;
    private EditText etIdentiNumber;
    private long userId;
    private String cid;
    /** Local path of the picked licence picture; also the upload key. */
    private String licensePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_add_license);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("上传营业执照");
        userId = getIntent().getLongExtra("userId", 0);
        cid = getIntent().getStringExtra("cid");

        ((TextView) findViewById(R.id.title)).setText("上传营业执照");
        ivLicense = (ImageView) findViewById(R.id.iv_license);
        tvLicenseTip = (TextView) findViewById(R.id.tv_license_tip);
        etIdentiNumber = (EditText) findViewById(R.id.et_identi_number);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_license).setOnClickListener(v -> pickLicense(this, REQUEST_PICK_LICENSE));
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            hideInput(this, etIdentiNumber);
            if (TextUtils.isEmpty(licensePath)) {
                Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoading();
            HttpGet(new GetUploadTokenReq(userId, cid));
        });
    }

    /**
     * Opens the picker for one licence picture (no cropping, so the whole licence stays legible).
     */
    static void pickLicense(BaseActivity activity, int requestCode) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.clear();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        imagePicker.setShowVideoFolder(false);
        imagePicker.setHaveTakeVideo(false);
        imagePicker.setHideAllPick(true);
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), requestCode);
    }

    /**
     * The first path of a picker result (code 1004), or null.
     */
    @SuppressWarnings("unchecked")
    static String pickedPath(int resultCode, Intent data) {
        if (data == null || resultCode != ImagePicker.RESULT_CODE_ITEMS) {
            return null;
        }
        ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra(ImagePicker.EXTRA_SELECTED_IMAGE_PATH_LIST);
        return paths == null || paths.isEmpty() ? null : paths.get(0);
    }

    /**
     * A screen-sized preview of the picture at path, or null when it cannot be read.
     */
    static Bitmap preview(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_LICENSE) {
            String path = pickedPath(resultCode, data);
            if (path != null) {
                Bitmap bitmap = preview(path, getDisplayWidth());
                if (bitmap == null) {
                    Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                licensePath = path;
                ivLicense.setImageBitmap(bitmap);
                tvLicenseTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        switch (tag) {
            case "GetUploadTokenReq": {
                GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();
                if (resultCode == 1000) {
                    CustomApplication.getInstance().getUploadManager().put(licensePath, licensePath, ety.token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                    if (info.isOK()) {
                                        HttpGet(new BindEnterpriseLicseneInfoReq(key, etIdentiNumber.getText().toString().trim(), userId, cid));
                                    } else {
                                        dismissLoading();
                                        Toast.makeText(EnterpriseAddLicenseActivity.this, "营业执照上传失败，请重新提交", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, null);
                } else {
                    dismissLoading();
                    Toast.makeText(this, ety == null ? "获取上传凭证失败" : ety.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case "BindEnterpriseLicseneInfoReq": {
                dismissLoading();
                BindEnterpriseLicseneInfoRes.BindEnterpriseLicseneInfoEty ret = (BindEnterpriseLicseneInfoRes.BindEnterpriseLicseneInfoEty) response.getReturnObject();
                if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                if (resultCode == 1000) {
                    startActivity(new Intent(this, SubmitSuccessTipActivity.class));
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
