/*
 * Collects a new admin account: an avatar image, name, phone, password, and a set of permission
 * toggles loaded from the adminAuth string array. On submit, the form is checked and an upload
 * token is requested. With that token the avatar is uploaded to Qiniu, and only after the upload
 * succeeds is the account request sent. The selected permissions are packed into a bitmask by list
 * position. The loading indicator stays up from submit until the token request or the upload fails
 * or the add-account response arrives, and a result code of 1000 closes the screen.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.adapter.EditAdminAuthAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.AddAdminAcountReq;
import com.briberix.app.http.Req.enterprise.GetUploadTokenReq;
import com.briberix.app.http.Res.enterprise.AddAdminAcountRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.briberix.app.views.UIAlertView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EnterpriseInsertAddminActivity extends BaseActionBarActivity {

    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.profile_image_tip_tv)
    TextView mTv_uploadImageTip;
    @BindView(R.id.car_username_et)
    EditText carUsernameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.btn_ok)
    Button btnOk;
    EditAdminAuthAdapter adapter;
    /**
     * The local path of the chosen avatar. It is set only after the file decodes as a bitmap;
     * ParamCheck requires it, and it is used both as the upload file and as the upload key.
     */
    String imgPath;
    private ImagePicker mImagePicker;
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_insert_admin);
        ButterKnife.bind(this);
        setTitle("添加管理员帐号");

        findViewById(R.id.profile_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is fetched and configured fresh on every avatar tap, before the image
                // grid opens.
                mImagePicker = ImagePicker.getInstance();
                mImagePicker.clear();
                mImagePicker.setImageLoader(new GlideImageLoader());
                uploadHeadAvater();
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UIAlertView uiAlertView = new UIAlertView(EnterpriseInsertAddminActivity.this,
                        "温馨提示", "确认添加此管理员帐号？", "取消", "确认", 0);
                uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        uiAlertView.dismiss();
                    }

                    @Override
                    public void doRight() {
                        uiAlertView.dismiss();
                    }
                });
                uiAlertView.show();
            }
        });


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        viewRecycler.setHasFixedSize(true);
        viewRecycler.setNestedScrollingEnabled(false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        // Position i in this list is bit i of the permission mask built after upload, so
        // reordering the array changes which bits mean what.
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.adminAuth)));
        adapter = new EditAdminAuthAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection state is keyed by the permission string: present means selected, so
                // tapping toggles it. Two identical strings in the array would share one state.
                if (adapter.getHashMap().containsKey(adapter.getData().get(position))) {
                    adapter.getHashMap().remove(adapter.getData().get(position));
                } else {
                    adapter.getHashMap().put(adapter.getData().get(position), true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a complete form starts the token, upload, and account chain.
                if (ParamCheck()){
                    showLoading();
                    HttpGet(new GetUploadTokenReq());
                }
            }
        });
    }

    /**
     * Checks the avatar, name, phone, and password in that order, shows a toast for the first one
     * missing, and returns false. TextUtils.isEmpty looks only at length, so a value of only
     * spaces passes.
     */
    private boolean ParamCheck(){
        if (TextUtils.isEmpty(imgPath)){
            Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(carUsernameEt.getText().toString())){
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(phoneEt.getText().toString())){
            Toast.makeText(this, "请填写手机", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(passwordEt.getText().toString())){
            Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void uploadHeadAvater() {
        // Configures a single, cropped image, with the camera allowed and no video options.
        mImagePicker.setMultiMode(false);
        mImagePicker.setCrop(true);
        mImagePicker.setShowCamera(true);
        mImagePicker.setShowVideoFolder(false);
        mImagePicker.setHaveTakeVideo(false);
        mImagePicker.setHideAllPick(true);

        final Intent intentHead = new Intent(this, ImageGridActivity.class);
        // Request code 4 is the one onActivityResult checks to accept the picked image.
        startActivityForResult(intentHead, 4);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 4:
                // Only result code 1004 with data is accepted; cancelling keeps any avatar chosen
                // earlier.
                if (intent != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> imagePathList = (ArrayList<String>) intent.getSerializableExtra("extra_selected_img_path_list");

                    if (imagePathList != null && imagePathList.size() > 0) {
                        final String imagePath = imagePathList.get(0);

                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Decoding also confirms the file is a readable image; if it returns null,
                        // imgPath and the preview stay unchanged.
                        final Bitmap photo = BitmapFactory.decodeFile(imagePath, options); // 读取位图
                        if (photo != null) {
                            imgPath = imagePath;
                            profileImage.setImageBitmap(photo);
                            mTv_uploadImageTip.setVisibility(View.GONE);
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        switch (tag) {
            case "GetUploadTokenReq":
                final GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The upload uses imgPath both as the source file and as the stored key, and
                    // the key returned in the callback is what is sent as the avatar.
                    CustomApplication.getInstance().getUploadManager().put(imgPath, imgPath, ety.token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                // each selected permission sets the bit of its position
                                long maskCode = 0;
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    if (adapter.getHashMap().containsKey(adapter.getData().get(i))){
                                        maskCode |= 1 << i;
                                    }
                                }
                                // The name, phone, and password are read now, after the upload, so
                                // edits made while uploading are the ones sent.
                                HttpGet(new AddAdminAcountReq(key, phoneEt.getText().toString(),
                                        passwordEt.getText().toString(), carUsernameEt.getText().toString(), maskCode));
                            } else {
                                // On upload failure the chain stops: the indicator is dismissed
                                // and no account request is sent.
                                Log.i("qiniu", "banner Upload Fail");
                                dismissLoading();
                                Toast.makeText(EnterpriseInsertAddminActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null);
                } else {
                    dismissLoading();
                    Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "AddAdminAcountReq":
                dismissLoading();
                // The server message is shown for any result; only 1000 closes the screen, so on
                // an error the user can correct the form and submit again.
                final AddAdminAcountRes.AddAdminAcountEty ret = (AddAdminAcountRes.AddAdminAcountEty) response.getReturnObject();
                Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000){
                    finish();
                }
                break;
        }
    }
}
