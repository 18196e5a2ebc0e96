/*
 * Shows the signed-in user's profile and lets the user replace the avatar or open screens that
 * edit the name, phone, short phone and license details. onCreate binds the views and shows a
 * loading state. Every onResume sends GetUserInfoReq again, so values edited in a child screen
 * appear on return, and onResponseSuccess fills the rows when the tag "GetUserInfoReq" comes back.
 * Changing the avatar is a chain of steps: onClick picks the head row, uploadHeadAvater opens the
 * picker, onActivityResult decodes the chosen file and asks for an upload token, and the token
 * response uploads the file to Qiniu and then sends ModifyUserHeadReq, whose response shows the
 * new picture. imgPath and headPhoto carry the chosen file between these asynchronous steps.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.Req.user.GetUploadTokenReq;
import com.briberix.app.http.Req.user.GetUserInfoReq;
import com.briberix.app.http.Req.user.ModifyUserHeadReq;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.Res.user.GetUserInfoRes;
import com.briberix.app.http.Res.user.ModifyUserHeadRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.briberix.app.util.ScreenUtil;
import com.briberix.app.util.Util;
import com.briberix.app.views.LoadingAvatarView;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.PhotoView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Row containers; the ones given listeners in onCreate send their clicks to onClick, which
     * switches on the row's view ID.
     */
    @BindView(R.id.personal_info_head_rl)
    View mRl_head;
    @BindView(R.id.personal_info_name_rl)
    View mRl_name;
    @BindView(R.id.personal_info_phone_rl)
    View mRl_phone;
    @BindView(R.id.personal_info_license_info_rl)
    View mRl_license;
    @BindView(R.id.personal_info_license_date_rl)
    View mRl_licenseDate;

    @BindView(R.id.personal_info_name_tv)
    TextView mTv_name;
    @BindView(R.id.personal_info_phone_tv)
    TextView mTv_phone;
    @BindView(R.id.personal_info_register_time_tv)
    TextView mTv_registerTime;
    @BindView(R.id.personal_info_license_date_tv)
    TextView mTv_licenseDate;
    @BindView(R.id.personal_info_ent_name_tv)
    TextView mTv_entName;
    @BindView(R.id.personal_info_department_name_tv)
    TextView mTv_departmentName;
    @BindView(R.id.personal_short_phone_tv)
    TextView mTv_shortPhone;
    @BindView(R.id.user_head_iv)
    LoadingAvatarView mLav_Avatar;
    @BindView(R.id.personal_short_phone_rl)
    View mRl_shortPhone;
    @BindView(R.id.modify_license_info_rl)
    View mLl_modifyLicense;
    @BindView(R.id.loading_cover_view)
    View loadingCoverView;
    @BindView(R.id.loading_avatar_iv)
    ImageView loadingAvatarIv;
    @BindView(R.id.loading_avatar_progress)
    ProgressBar loadingAvatarProgress;
    @BindView(R.id.personal_info_head_arrow)
    ImageView personalInfoHeadArrow;
    @BindView(R.id.personal_info_name_arrow)
    ImageView personalInfoNameArrow;
    @BindView(R.id.personal_info_phone_arrow)
    ImageView personalInfoPhoneArrow;
    @BindView(R.id.personal_short_phone_arrow)
    ImageView personalShortPhoneArrow;
    @BindView(R.id.personal_info_register_time_rl)
    RelativeLayout personalInfoRegisterTimeRl;
    @BindView(R.id.personal_info_card_tv)
    TextView personalInfoCardTv;
    @BindView(R.id.personal_info_card)
    RelativeLayout personalInfoCard;
    @BindView(R.id.personal_info_license_info_tv)
    PhotoView personalInfoLicenseInfoTv;
    @BindView(R.id.personal_info_license_info_arrow)
    ImageView personalInfoLicenseInfoArrow;
    @BindView(R.id.personal_info_ent_name_rl)
    RelativeLayout personalInfoEntNameRl;
    @BindView(R.id.personal_info_department_name_rl)
    RelativeLayout personalInfoDepartmentNameRl;

    /**
     * These start as empty strings so that a row clicked before the first user-info response
     * passes an empty extra, not null, to the edit screens.
     */
    private String mUserName = "";
    private String mUserPhone = "";
    private String mShortPhone = "";

    /**
     * Assigned in onClick before uploadHeadAvater runs; uploadHeadAvater relies on that assignment
     * having happened.
     */
    private ImagePicker mImagePicker;
    /**
     * The decoded picture is kept from onActivityResult until ModifyUserHeadReq succeeds, when it
     * is rounded and shown.
     */
    private Bitmap headPhoto;
    /**
     * Local path of the chosen image; it is used as the upload source, as the Qiniu key and as the
     * argument of ModifyUserHeadReq.
     */
    private String imgPath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_info);
        setTitle("我的信息");
        // Must follow setContentView, because binding looks up the views in the layout just set;
        // without it the listener calls below would hit null fields.
        ButterKnife.bind(this);
        mRl_head.setOnClickListener(this);
        mRl_name.setOnClickListener(this);
        mRl_phone.setOnClickListener(this);
        mRl_license.setOnClickListener(this);
        mRl_licenseDate.setOnClickListener(this);
        mRl_shortPhone.setOnClickListener(this);
        mLl_modifyLicense.setOnClickListener(this);
        // The matching dismissLoading call is at the top of onResponseSuccess.
        showLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first shows and on every return, so edits made in the screens
        // launched from onClick are fetched again.
        HttpGet(new GetUserInfoReq());
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Loading is dismissed for every tag, before the switch; tags not listed below are
        // ignored.
        dismissLoading();
        switch (tag) {
            case "GetUserInfoReq":
                final GetUserInfoRes.GetUserInfoEty ret = (GetUserInfoRes.GetUserInfoEty) response.getReturnObject();
                // Only result code 1000 fills the rows; any other code shows the message carried
                // in the response instead.
                if (resultCode == 1000) {
                    mLav_Avatar.bindImage(ret.headImg);
                    mUserName = ret.userName;
                    mUserPhone = ret.mobilePhone;
                    mTv_name.setText(mUserName);
                    mTv_phone.setText(mUserPhone);
                    mTv_registerTime.setText(ret.registertime);
                    mTv_entName.setText(ret.companyname);
                    mTv_departmentName.setText(ret.departmentname);
                    // Empty or null values show the placeholder text, not a blank row.
                    personalInfoCardTv.setText(TextUtils.isEmpty(ret.drivercard) ? "未添加" : ret.drivercard);
                    // Start and end are joined with a separator character, so start "A" and end
                    // "B" show "A至B"; only the start is tested, so an empty start shows the
                    // placeholder whatever the end holds.
                    mTv_licenseDate.setText(TextUtils.isEmpty(ret.driverstarttime) ? "未添加" : ret.driverstarttime + "至" + ret.driverendtime);

                    // The thumbnail and its full-screen click are set up only when a license image
                    // URL came back.
                    if (!TextUtils.isEmpty(ret.driverlicenseimg)) {
                        // Picasso's centerCrop needs a target size, given here as 90 by 50 dp
                        // converted to pixels.
                        Picasso.with(this)
                                .load(ret.driverlicenseimg)
                                .resize(ScreenUtil.dip2px(90.0F), ScreenUtil.dip2px(50.0F))
                                .centerCrop()
                                .into(personalInfoLicenseInfoTv);
                        // setOnClickListener replaces any listener set on an earlier resume, so
                        // only one is active.
                        personalInfoLicenseInfoTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Builds a one-image gallery for SeePhotoActivity: the URL list,
                                // the view's ImageInfo both alone and in a list, and position 0 as
                                // the image to open.
                                Bundle bundle = new Bundle();
                                ArrayList<String> imgList = new ArrayList<String>();
                                ArrayList<ImageInfo> imgImageInfos = new ArrayList<ImageInfo>();
                                imgImageInfos.add(personalInfoLicenseInfoTv.getInfo());
                                imgList.add(ret.driverlicenseimg);
                                bundle.putStringArrayList("imgs", imgList);
                                bundle.putParcelable("info", personalInfoLicenseInfoTv.getInfo());
                                bundle.putInt("position", 0);
                                bundle.putParcelableArrayList("infos", imgImageInfos);
                                Intent intent = new Intent(PersonalInfoActivity.this,
                                        SeePhotoActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }

                    // mShortPhone is overwritten only when a short phone came back, so an empty
                    // response keeps any earlier value for the edit screen.
                    if (!TextUtils.isEmpty(ret.shortPhone)) {
                        mShortPhone = ret.shortPhone;
                        mTv_shortPhone.setText(ret.shortPhone);
                    } else {
                        mTv_shortPhone.setText("未添加");
                    }
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "GetUploadTokenReq":
                final GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Uploads the file at imgPath under the key imgPath with the returned token;
                    // the handler runs when the upload ends.
                    CustomApplication.getInstance().getUploadManager().put(imgPath, imgPath, ety.token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // On success the server is told the new avatar key. On failure the
                            // avatar's loading state is cleared here, because ModifyUserHeadReq,
                            // which would clear it otherwise, is never sent.
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                HttpGet(new ModifyUserHeadReq(key));
                            } else {
                                Log.i("qiniu", "banner Upload Fail");
                                mLav_Avatar.setLoading(false);
                                Toast.makeText(PersonalInfoActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null);
                } else {
                    mLav_Avatar.setLoading(false);
                    Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case "ModifyUserHeadReq":
                ModifyUserHeadRes.ModifyUserHeadEty modifyRet = (ModifyUserHeadRes.ModifyUserHeadEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Shows the locally decoded bitmap, rounded, instead of reloading the picture
                    // from the server.
                    mLav_Avatar.bindImage(Util.makeRoundBitmap(headPhoto, this, false));
                } else {
                    Toast.makeText(this, modifyRet.msg, Toast.LENGTH_SHORT).show();
                }
                // Cleared whether the change succeeded or failed, ending the loading state set in
                // onActivityResult.
                mLav_Avatar.setLoading(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Only request code 4 (the picker started in uploadHeadAvater) with result code
                // 1004 and non-null data is handled; anything else leaves the avatar unchanged.
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> imagePathList = (ArrayList<String>) data
                            .getSerializableExtra("extra_selected_img_path_list");
                    // Single mode is set in uploadHeadAvater, so only the first path is used.
                    if (imagePathList != null && imagePathList.size() > 0) {
                        final String imagePath = imagePathList.get(0);
                        imgPath = imagePath;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        final Bitmap photo = BitmapFactory.decodeFile(imagePath, options);
                        // decodeFile returns null for a file it cannot decode; in that case
                        // nothing further happens.
                        if (photo != null) {
                            headPhoto = photo;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            photo.compress(
                                    Bitmap.CompressFormat.PNG, 100, baos);// 经过压缩
                            ByteArrayInputStream bais = new ByteArrayInputStream(
                                    baos.toByteArray());// 转换成输入流
                            // The loading state stays on until the upload fails or
                            // ModifyUserHeadReq answers.
                            mLav_Avatar.setLoading(true);
                            // The token arrives in onResponseSuccess under the tag
                            // "GetUploadTokenReq", and that branch starts the actual upload.
                            HttpGet(new GetUploadTokenReq());
                        }
                    }
                }
                break;
        }
    }


    /**
     * Configures the shared picker for a single cropped image with the camera shown and video
     * turned off, then opens ImageGridActivity; the result comes back in onActivityResult with
     * request code 4.
     */
    public void uploadHeadAvater() {
        mImagePicker.setMultiMode(false);
        mImagePicker.setCrop(true);
        mImagePicker.setShowCamera(true);
        mImagePicker.setShowVideoFolder(false);
        mImagePicker.setHaveTakeVideo(false);
        mImagePicker.setHideAllPick(true);

        Intent intentHead = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intentHead, 4);

    }

    @Override
    public void onClick(View v) {
        // The picker is a shared instance; clear and a fresh image loader reset it on every row
        // click, before the switch, so state from an earlier pick is dropped.
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.clear();
        mImagePicker.setImageLoader(new GlideImageLoader());
        switch (v.getId()) {
            case R.id.personal_info_head_rl:
                uploadHeadAvater();
                break;
            case R.id.personal_info_name_rl:
                // Each edit screen gets the current value as an extra under its own key; this
                // activity does not read their results and relies on onResume to fetch the profile
                // again.
                Intent intent = new Intent(this, PersonalNameModifyActivity.class);
                intent.putExtra("member_name", mUserName);
                startActivity(intent);
                break;
            case R.id.personal_info_phone_rl:
                Intent intentPhone = new Intent(this, PersonalPhoneModifyActivity.class);
                intentPhone.putExtra("member_phone", mUserPhone);
                startActivity(intentPhone);
                break;
            case R.id.modify_license_info_rl:
                Intent intentLicense = new Intent(this, InfoDriverActivity.class);
                startActivity(intentLicense);
                break;
            case R.id.personal_short_phone_rl:
                Intent intentShort = new Intent(this, ModifyShortPhoneActivity.class);
                intentShort.putExtra("short_phone", mShortPhone);
                startActivity(intentShort);
                break;
        }
    }
}
