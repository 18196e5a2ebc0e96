/*
 * When the company audit failed, login sends the admin here to correct the company information
 * and submit it again. Extras: "userId" (the admin id, long) and "cid" (the key the login returned
 * as tid); the admin is not logged in, so the requests are signed with these. The form has the
 * company name, the company address (picked on the map) and a new licence picture; all three are
 * required. The chain is: GetUploadTokenReq(userId, cid), upload of the picture (key = the local
 * path), then ResubmitEnterpriseInfoReq; on 1000 the "submitted, wait for the audit" screen opens.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.briberix.app.http.Req.enterprise.GetUploadTokenReq;
import com.briberix.app.http.Req.enterprise.ResubmitEnterpriseInfoReq;
import com.briberix.app.http.Res.enterprise.ResubmitEnterpriseInfoRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseResponse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Three steps run in strict order through onResponseSuccess: the upload token request, the picture
 * upload in the token's callback, then the resubmit request. The loading dialog opened on submit
 * stays up across all three and is closed at whichever step ends the chain.
 */
public class EnterpriseResubmitInfoActivity extends BaseActivity {

    /**
     * Request codes that tell the licence picker's result apart from the map picker's in
     * onActivityResult.
     */
    static final int REQUEST_PICK_LICENSE = 4;
    static final int REQUEST_PICK_ADDRESS = 5;

    private EditText etCompanyName;
    private TextView tvAddress;
    private ImageView ivLicense;
    private TextView tvLicenseTip;
    /**
     * Read once in onCreate and reused to sign both the token request and the resubmit request. A
     * missing userId extra reads as 0 and a missing cid reads as null.
     */
    private long userId;
    private String cid;
    /**
     * Set only after the picked picture decodes into a preview, so a non-empty path always has its
     * preview shown. The same value serves as the upload file and as its key.
     */
    private String licensePath;
    /**
     * Filled only by the map picker, so an empty value means no place has been picked yet. Until
     * then longitude and latitude below stay 0.
     */
    private String address;
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_resubmit_info);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("重新提交企业信息");
        userId = getIntent().getLongExtra("userId", 0);
        cid = getIntent().getStringExtra("cid");

        ((TextView) findViewById(R.id.title)).setText("重新提交企业信息");
        etCompanyName = (EditText) findViewById(R.id.et_company_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivLicense = (ImageView) findViewById(R.id.iv_license);
        tvLicenseTip = (TextView) findViewById(R.id.tv_license_tip);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_address).setOnClickListener(v -> {
            // the map picker in "start point" mode returns the place under its centre marker
            Intent intent = new Intent(this, GaoDeMapTestActivity2.class);
            intent.putExtra("select_address_type", 1);
            // Once a place is picked, its coordinates go back to the picker as lon and lat; before
            // that, none are sent.
            if (!TextUtils.isEmpty(address)) {
                intent.putExtra("lon", longitude);
                intent.putExtra("lat", latitude);
            }
            startActivityForResult(intent, REQUEST_PICK_ADDRESS);
        });
        // The licence screen's static helper starts the picture picker with request code 4. Its
        // pickedPath turns the result back into a file path.
        findViewById(R.id.rl_license).setOnClickListener(v ->
                EnterpriseAddLicenseActivity.pickLicense(this, REQUEST_PICK_LICENSE));
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            hideInput(this, etCompanyName);
            if (ParamsCheck()) {
                // The dialog shown here is dismissed only by a failed token, a failed upload, or
                // the resubmit response.
                showLoading();
                HttpGet(new GetUploadTokenReq(userId, cid));
            }
        });
    }

    /**
     * Name, then address, then picture; the first missing one is toasted.
     */
    private boolean ParamsCheck() {
        if (TextUtils.isEmpty(etCompanyName.getText().toString().trim())) {
            Toast.makeText(this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请选择企业地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(licensePath)) {
            Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_LICENSE: {
                // A null path leaves the earlier picture and path as they were.
                String path = EnterpriseAddLicenseActivity.pickedPath(resultCode, data);
                if (path != null) {
                    // The preview is decoded for the display width. If decoding fails, a toast
                    // asks for another picture and licensePath keeps its earlier value, so the new
                    // file is not stored.
                    Bitmap bitmap = EnterpriseAddLicenseActivity.preview(path, getDisplayWidth());
                    if (bitmap == null) {
                        Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    licensePath = path;
                    ivLicense.setImageBitmap(bitmap);
                    tvLicenseTip.setVisibility(View.GONE);
                }
                break;
            }
            case REQUEST_PICK_ADDRESS:
                if (resultCode == RESULT_OK && data != null) {
                    String title = data.getStringExtra("extra_address_content");
                    String details = data.getStringExtra("extra_address_details");
                    // Same joining as the registration form: details directly followed by title,
                    // or title alone when details is empty.
                    address = TextUtils.isEmpty(details) ? title : details + title;
                    longitude = data.getDoubleExtra("extra_address_longitude", 0);
                    latitude = data.getDoubleExtra("extra_address_latitude", 0);
                    tvAddress.setText(address);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        switch (tag) {
            // The tags match the simple class names of the requests sent with HttpGet.
            case "GetUploadTokenReq": {
                GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The local path is both the file and the storage key. The key the callback
                    // receives is the one ResubmitEnterpriseInfoReq carries, so the resubmit names
                    // the picture by that key.
                    CustomApplication.getInstance().getUploadManager().put(licensePath, licensePath, ety.token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                    if (info.isOK()) {
                                        // The company name is read when the upload finishes, so an
                                        // edit made during the upload is what gets sent.
                                        HttpGet(new ResubmitEnterpriseInfoReq(key, userId, cid,
                                                etCompanyName.getText().toString().trim(), address, longitude, latitude));
                                    } else {
                                        dismissLoading();
                                        Toast.makeText(EnterpriseResubmitInfoActivity.this, "营业执照上传失败，请重新提交", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, null);
                } else {
                    dismissLoading();
                    // With no parsed reply ety is null, so a fixed message is shown in place of
                    // ety.msg.
                    Toast.makeText(this, ety == null ? "获取上传凭证失败" : ety.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case "ResubmitEnterpriseInfoReq": {
                // The dialog closes before the result is read, and the server message is shown in
                // a toast on success and failure alike.
                dismissLoading();
                ResubmitEnterpriseInfoRes.ResubmitEnterpriseInfoEty ret = (ResubmitEnterpriseInfoRes.ResubmitEnterpriseInfoEty) response.getReturnObject();
                if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                if (resultCode == 1000) {
                    // Only 1000 leaves the form; any other code keeps the entered data so the
                    // admin can submit again.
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
