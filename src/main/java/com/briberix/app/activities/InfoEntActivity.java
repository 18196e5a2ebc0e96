/*
 * Shows the signed-in enterprise member's avatar, name, phone, short number and registration time,
 * and lets them replace the avatar or open edit screens for the other fields. Every onResume sends
 * GetUserInfoReq, and onResponseSuccess fills the views and the mUserName, mPhone and mShort
 * fields. The row click handlers later pass those fields as extras to the edit screens. Replacing
 * the avatar is a chain: the avatar row opens the picker, and onActivityResult stores the chosen
 * file in imgPath and headPhoto and asks for an upload token. The token response uploads that file
 * through the Qiniu UploadManager, and a successful upload sends ModifyUserHeadReq, whose success
 * redraws the avatar and fetches the info again. ModifyUserHeadReq sends the key the upload
 * reports, so a later pick cannot change what an earlier upload sends.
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
import com.briberix.app.http.Req.enterprise.GetUploadTokenReq;
import com.briberix.app.http.Req.enterprise.GetUserInfoReq;
import com.briberix.app.http.Req.enterprise.ModifyUserHeadReq;
import com.briberix.app.http.Res.enterprise.GetUserInfoRes;
import com.briberix.app.http.Res.enterprise.ModifyUserHeadRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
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

// 企业个人信息
public class InfoEntActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null until that call,
     * and every listener and response handler that touches them relies on it having run.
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
     * Set in onCreate and used as the Context for the CFConfig writes, the upload-failure toast
     * and hideInput.
     */
    private Context mContext;
    /**
     * Assigned from ImagePicker.getInstance only in the avatar row's click handler;
     * uploadHeadAvater dereferences it, so that method must only run after the handler has set it.
     */
    private ImagePicker mImagePicker;
    /**
     * Cached from the last successful GetUserInfoReq response and sent as the prefilled text to
     * the edit screens; the empty default is what gets sent if a row is tapped before the first
     * response.
     */
    private String mUserName = "";
    private String mPhone = "";
    /**
     * Filled only from a non-empty shortPhone in the info response, and passed to the short-number
     * edit screen.
     */
    private String mShort ="";
    /**
     * Decoded copy of the picked image, kept so the ModifyUserHeadReq success branch can draw it
     * as a round bitmap without loading it from the server.
     */
    private Bitmap headPhoto;
    /**
     * Path of the picked file, used as the local file and the storage key in UploadManager.put.
     */
    private String imgPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_person);
        // Must run right after setContentView, so the bound views exist before onClick attaches
        // listeners to them.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);//设置状态栏为白色
        mContext = this;

        onClick();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on every resume, not only in onCreate, is what refreshes the rows after
        // returning from the edit screens opened below.
        HttpGet(new GetUserInfoReq());

        //隐藏键盘
        hideInput(mContext, back);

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
            // The picker is a shared singleton, so clear drops any state left by an earlier use
            // before the options for this pick are applied.
            mImagePicker.clear();
            mImagePicker.setImageLoader(new GlideImageLoader());
            uploadHeadAvater();
        });

        //修改名字
        rlName.setOnClickListener(view -> {
            // The same edit screen serves both name and short number; the title, current text and
            // hint tell it which, and isEnt true marks the call as coming from the enterprise
            // profile.
            Intent intent = new Intent(this, PersonalModifyActivity.class);
            intent.putExtra("title", "修改姓名");
            intent.putExtra("etInfo", mUserName);
            intent.putExtra("isEnt",true);
            intent.putExtra("etHint", "好名字可以让你的团队工作效率更高。");
            startActivity(intent);
        });

        //修改手机
        rlPhone.setOnClickListener(view -> {
            // The current phone goes along under member_phone, and isEnt true again marks the
            // enterprise profile.
            Intent intentPhone = new Intent(this, PersonalPhoneModifyActivity.class);
            intentPhone.putExtra("isEnt",true);
            intentPhone.putExtra("member_phone", mPhone);
            startActivity(intentPhone);
        });

        //修改短号
        rlShort.setOnClickListener(view -> {
            Intent intent = new Intent(this, PersonalModifyActivity.class);
            intent.putExtra("title", "修改短号");
            intent.putExtra("etInfo", mShort);
            intent.putExtra("isEnt",true);
            intent.putExtra("etHint", "使用短号可以让你的团队工作效率更高。");
            startActivity(intent);
        });
    }

    /**
     * 设置头像
     */
    public void uploadHeadAvater() {
        // Single selection with cropping, camera allowed and video hidden; the result is read as
        // one still image.
        mImagePicker.setMultiMode(false);
        mImagePicker.setCrop(true);        //允许裁剪
        mImagePicker.setShowCamera(true);  //显示拍照按钮
        mImagePicker.setShowVideoFolder(false);//不显示小视频文件夹
        mImagePicker.setHaveTakeVideo(false);//不拍视频
        mImagePicker.setHideAllPick(true);
        Intent intentHead = new Intent(this, ImageGridActivity.class);
        // Request code 4 is the value onActivityResult matches to pick up the selection.
        startActivityForResult(intentHead, 4);
    }


    @Override
    public void onResponseSuccess(BaseResponse baseResponse, String tag, int resultCode) {
        // Dispatches on the tag string that names the finished request; in every branch,
        // resultCode 1000 is the only value treated as success.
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
                        // A placeholder label is shown when there is no short number, and mShort
                        // keeps its current value.
                        tvShort.setText("未添加");
                    }

                    //用户的头像
                    userHeadIv.bindImage(retobj.headImg);
                    //姓名
                    tvName.setText(retobj.userName);
                    //手机号
                    tvPhone.setText(retobj.mobilePhone);

                    //注册时间
                    tvTime.setText(retobj.registerTime);

                } else {
                    // On any other code, the msg carried in the response object is toasted, and
                    // the views keep their previous text.
                    UtilDialog.showNormalToast(retobj.msg);
                }
                break;
            case "GetUploadTokenReq":
                // The token is only used for the upload below; any resultCode other than 1000
                // skips the upload.
                GetUploadTokenRes.GetUploadTokenEty retObj = (GetUploadTokenRes.GetUploadTokenEty) baseResponse.getReturnObject();

                if (resultCode == 1000) {

                    //上传七牛
                    UploadManager uploadManager = CustomApplication.getInstance().getUploadManager();
                    // imgPath is passed as both the file to read and the storage key, and the null
                    // last argument leaves the upload options at the SDK defaults.
                    uploadManager.put(imgPath, imgPath, retObj.token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                // The server is told the new head path only after the file is
                                // stored, so a failed upload never changes the profile.
                                HttpGet(new ModifyUserHeadReq(key));
                            } else {
                                Log.i("qiniu", "banner Upload Fail");
                                // The spinner must be cleared here, because ModifyUserHeadReq,
                                // which would otherwise clear it, is not sent after a failed
                                // upload.
                                userHeadIv.setLoading(false);
                                Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
                } else {
                    userHeadIv.setLoading(false);
                    Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "ModifyUserHeadReq":
                ModifyUserHeadRes.ModifyUserHeadEty retModifyUserObj = (ModifyUserHeadRes.ModifyUserHeadEty) baseResponse.getReturnObject();
                if (resultCode == 1000) {
                    // Draws the locally decoded headPhoto as a round bitmap at once, then
                    // refetches so the rows and CFConfig get the server's values.
                    userHeadIv.bindImage(Util.makeRoundBitmap(headPhoto, mContext, false));
                    HttpGet(new GetUserInfoReq());
                } else {
                    UtilDialog.showNormalToast(retModifyUserObj.msg);
                }
                // The spinner is cleared whether or not the change succeeded, which ends the chain
                // started in onActivityResult.
                userHeadIv.setLoading(false);
                break;
            case "UnBindEnterpriseReq":  //解绑
                // The server message is toasted on success and failure alike; only success also
                // refetches the info.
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
        // Only request code 4, from uploadHeadAvater, is handled, and only with result code 1004
        // and non-null data carrying the paths under extra_selected_img_path_list.
        switch (requestCode) {
            case 4:
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> imagePathList = (ArrayList<String>) data.getSerializableExtra("extra_selected_img_path_list");
                    if (imagePathList != null && imagePathList.size() > 0) {
                        // Only the first path is used, matching the single-selection mode set
                        // before the pick.
                        imgPath = imagePathList.get(0);

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Decodes the full file at ARGB_8888; if decodeFile returns null, nothing
                        // further happens, so there is no spinner and no upload.
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);

                        if (bitmap != null) {
                            // headPhoto and imgPath are set before the token request because the
                            // later response handlers read them.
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

}
