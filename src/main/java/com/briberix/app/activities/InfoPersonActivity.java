/*
 * Shows the personal user's avatar, name, phone, short number and registration time, refetched
 * from the user GetUserInfoReq on each resume, and lets the user change the avatar or open edit
 * screens for the other fields. The info response fills the views and caches name, phone and short
 * number in fields that the row listeners pass as extras. The avatar change runs as a chain across
 * callbacks: picker result, upload-token request, Qiniu upload of the chosen file,
 * ModifyUserHeadReq, then a fresh info request. imgPath and headPhoto carry the chosen image
 * between those steps, and ModifyUserHeadReq sends the key the upload reports.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.Req.user.GetUploadTokenReq;
import com.briberix.app.http.Req.user.GetUserInfoReq;
import com.briberix.app.http.Req.user.ModifyUserHeadReq;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.Res.user.GetUserInfoRes;
import com.briberix.app.http.Res.user.ModifyUserHeadRes;
import com.briberix.app.http.Res.user.UnBindEnterpriseRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.LoadingAvatarView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @Description：个人信息
 */
public class InfoPersonActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate; every listener and response handler below relies
     * on these being set.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_short)
    RelativeLayout rlShort;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.personal_info_name_arrow)
    ImageView personalInfoNameArrow;
    @BindView(R.id.user_head_iv)
    LoadingAvatarView userHeadIv;
    @BindView(R.id.loading_avatar_iv)
    ImageView loadingAvatarIv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_short)
    TextView tvShort;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Set in onCreate and used for the CFConfig writes, the upload-failure toast and the hideInput
     * call in onDestroy.
     */
    private Context mContext;
    /**
     * Assigned only when the avatar row is clicked; uploadHeadAvater uses it, so that method
     * depends on the click handler having run first.
     */
    private ImagePicker mImagePicker;
    /**
     * Name, phone and short number are cached from the last successful info response; the empty
     * defaults are what the edit screens receive if a row is tapped before that response.
     */
    private String mUserName = "";
    private String mPhone = "";
    private String mShort ="";
    /**
     * Bitmap decoded from the picked file, drawn round once the server accepts the new head.
     */
    private Bitmap headPhoto;
    /**
     * Picked file path, reused as the local upload source, the storage key and the argument to
     * ModifyUserHeadReq.
     */
    private String imgPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_person);
        // Views must be bound before onClick attaches listeners to them.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);//设置状态栏为白色
        mContext = this;

        onClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        //隐藏键盘
        hideInput(this, back);
        // The fetch runs on every resume, so edits made on the screens opened below show up on
        // return.
        HttpGet(new GetUserInfoReq());

    }

    private void onClick() {
        //返回
        back.setOnClickListener(view -> {
            finish();
        });
        //修改头像
        rlPerson.setOnClickListener(view -> {
            //初始化imagePicker
            mImagePicker = ImagePicker.getInstance();
            // ImagePicker is a singleton, so clear resets earlier state before this pick is
            // configured.
            mImagePicker.clear();
            mImagePicker.setImageLoader(new GlideImageLoader());
            uploadHeadAvater();
        });

        //修改名字
        rlName.setOnClickListener(view -> {
            // No isEnt extra is sent, so the shared edit screen receives only the title, the
            // current text and the hint.
            Intent intent = new Intent(this, PersonalModifyActivity.class);
            intent.putExtra("title", "修改姓名");
            intent.putExtra("etInfo", mUserName);
            intent.putExtra("etHint", "好名字可以让你的团队工作效率更高。");
            startActivity(intent);
        });

        //修改手机
        rlPhone.setOnClickListener(view -> {
            // The phone edit screen gets the current number under member_phone and no other extra.
            Intent intentPhone = new Intent(this, PersonalPhoneModifyActivity.class);
            intentPhone.putExtra("member_phone", mPhone);
            startActivity(intentPhone);
        });

        //修改短号
        rlShort.setOnClickListener(view -> {
            Intent intent = new Intent(this, PersonalModifyActivity.class);
            intent.putExtra("title", "修改短号");
            intent.putExtra("etInfo", mShort);
            intent.putExtra("etHint", "使用短号可以让你的团队工作效率更高。");
            startActivity(intent);
        });
    }

    /**
     * 设置头像
     */
    public void uploadHeadAvater() {
        // Single image, cropped, camera shown and video hidden, so the result is treated as one
        // still picture.
        mImagePicker.setMultiMode(false);
        mImagePicker.setCrop(true);        //允许裁剪
        mImagePicker.setShowCamera(true);  //显示拍照按钮
        mImagePicker.setShowVideoFolder(false);//不显示小视频文件夹
        mImagePicker.setHaveTakeVideo(false);//不拍视频
        mImagePicker.setHideAllPick(true); //去掉全部文件
        Intent intentHead = new Intent(this, ImageGridActivity.class);
        // Request code 4 is the value onActivityResult checks to pick up this result.
        startActivityForResult(intentHead, 4);
    }


    @Override
    public void onResponseSuccess(BaseResponse baseResponse, String tag, int resultCode) {
        // Each case matches the tag of a finished request, and resultCode 1000 is the only success
        // value.
        switch (tag) {
            case "GetUserInfoReq":
                GetUserInfoRes.GetUserInfoEty retobj = (GetUserInfoRes.GetUserInfoEty) baseResponse.getReturnObject();
                if (resultCode == 1000) {
                    //保存数据 存入头像的地址  存入用户名
                    CFConfig.setUserHeadImgUrl(mContext, retobj.headImg);
                    CFConfig.setUserName(mContext, retobj.userName);
                    mUserName = retobj.userName;

                    mPhone = retobj.mobilePhone;

                    //短号
                    if (!TextUtils.isEmpty(retobj.shortPhone)) {
                        mShort = retobj.shortPhone;
                        tvShort.setText(retobj.shortPhone);
                    } else {
                        // A placeholder label is shown when the short number is empty, and mShort
                        // is not changed.
                        tvShort.setText("未添加");
                    }
                    //用户的头像
                    userHeadIv.bindImage(retobj.headImg);
                    //姓名
                    tvName.setText(retobj.userName);
                    //手机号
                    tvPhone.setText(retobj.mobilePhone);

                    //注册时间
                    tvTime.setText(retobj.registertime);

                } else {
                    // Other codes toast the msg from the response object and leave the rows as
                    // they were.
                    UtilDialog.showNormalToast(retobj.msg);
                }
                break;
            case "GetUploadTokenReq":
                // The upload runs only when the token request returns 1000; otherwise the spinner
                // is cleared and the msg is toasted.
                GetUploadTokenRes.GetUploadTokenEty retObj = (GetUploadTokenRes.GetUploadTokenEty) baseResponse.getReturnObject();

                if (resultCode == 1000) {

                    //上传七牛
                    UploadManager uploadManager = CustomApplication.getInstance().getUploadManager();
                    // The same imgPath is the file read and the storage key, and null keeps the
                    // SDK's default upload options.
                    uploadManager.put(imgPath, imgPath, retObj.token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                // The head change is sent only after the file is stored, passing
                                // the same path used as the key.
                                HttpGet(new ModifyUserHeadReq(key));
                            } else {
                                Log.i("qiniu", "banner Upload Fail");
                                // This clears the spinner on failure, since no ModifyUserHeadReq
                                // will follow to clear it.
                                userHeadIv.setLoading(false);
                                Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
                } else {
                    userHeadIv.setLoading(false);
                    UtilDialog.showNormalToast(retObj.msg);
                }
                break;
            case "ModifyUserHeadReq":
                ModifyUserHeadRes.ModifyUserHeadEty retModifyUserObj = (ModifyUserHeadRes.ModifyUserHeadEty) baseResponse.getReturnObject();
                if (resultCode == 1000) {
                    // Shows the local headPhoto immediately, then refetches so CFConfig and the
                    // rows hold the server's values.
                    userHeadIv.bindImage(Util.makeRoundBitmap(headPhoto, mContext, false));
                    HttpGet(new GetUserInfoReq());
                } else {
                    UtilDialog.showNormalToast(retModifyUserObj.msg);
                }
                // Cleared on both outcomes, closing the spinner opened in onActivityResult.
                userHeadIv.setLoading(false);
                break;
            case "UnBindEnterpriseReq":  //解绑
                // The message is toasted whether or not the unbind succeeded; only success
                // triggers a refetch.
                UnBindEnterpriseRes.UnBindEnterpriseEty unBindEnterpriseEty = (UnBindEnterpriseRes.UnBindEnterpriseEty) baseResponse.getReturnObject();
                if (resultCode == 1000) {
                    HttpGet(new GetUserInfoReq());
                }
                UtilDialog.showNormalToast(unBindEnterpriseEty.msg);
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 4 with result code 1004 and non-null data; the selected paths
        // arrive under extra_selected_img_path_list.
        switch (requestCode) {
            case 4:
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> imagePathList = (ArrayList<String>) data.getSerializableExtra("extra_selected_img_path_list");
                    if (imagePathList != null && imagePathList.size() > 0) {
                        // The first path is taken because the picker was set to single selection.
                        imgPath = imagePathList.get(0);

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Full-size decode at ARGB_8888; a null result skips the spinner and the
                        // upload entirely.
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);

                        if (bitmap != null) {
                            // Stored before the token request, because the later callbacks read
                            // headPhoto and imgPath.
                            headPhoto = bitmap;

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  //png 格式
                            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());

                            //显示正在旋转的图标
                            userHeadIv.setLoading(true);

                            //调七牛获取token
                            HttpGet(new GetUploadTokenReq());
                        }
                    }
                }

                break;
        }
    }


    //退出时隐藏键盘
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Repeats the hideInput call from onResume, with mContext and the bound back view as
        // arguments, as the activity is destroyed.
        hideInput(mContext, back);

    }

}
