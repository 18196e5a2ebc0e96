/*
 * Shows and edits the signed-in user's profile: name, phone, short phone, register time, company,
 * department, driver card, licence dates and licence photo, plus the avatar. Each GetUserInfoReq
 * response, sent on resume and on bindView, fills the views and the fields that onClick later
 * passes to the edit screens. An avatar change runs in sequence: the picker result gives a file
 * path, GetUploadTokenReq gets a token, the upload manager sends the file, then ModifyUserHeadReq
 * saves the returned key, and the user info is fetched again. The company name decides whether the
 * menu offers leaving the company, which sends UnBindEnterpriseReq after a confirmation dialog.
 */
package com.briberix.app.fragmentitem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.ImageGridActivity;
import com.briberix.app.activities.ModifyShortPhoneActivity;
import com.briberix.app.activities.InfoDriverActivity;
import com.briberix.app.activities.PersonalMainViewActivity;
import com.briberix.app.activities.PersonalNameModifyActivity;
import com.briberix.app.activities.PersonalPhoneModifyActivity;
import com.briberix.app.activities.SeePhotoActivity;
import com.briberix.app.http.Req.user.GetUploadTokenReq;
import com.briberix.app.http.Req.user.GetUserInfoReq;
import com.briberix.app.http.Req.user.ModifyUserHeadReq;
import com.briberix.app.http.Req.user.UnBindEnterpriseReq;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.Res.user.GetUserInfoRes;
import com.briberix.app.http.Res.user.ModifyUserHeadRes;
import com.briberix.app.http.Res.user.UnBindEnterpriseRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.briberix.app.util.ScreenUtil;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.LoadingAvatarView;
import com.briberix.app.views.UIAlertView;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.PhotoView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个人中心 个人主页 个人信息
 */
public class PersonalInfoFragment extends TabFragment implements View.OnClickListener {
    @BindView(R.id.user_head_iv)
    LoadingAvatarView mLav_Avatar;
    @BindView(R.id.personal_info_name_rl)
    View mRl_name;
    @BindView(R.id.personal_info_phone_rl)
    View mRl_phone;
    @BindView(R.id.personal_short_phone_rl)
    View mRl_shortPhone;
    @BindView(R.id.modify_license_info_rl)
    View mLl_modifyLicense;
    @BindView(R.id.personal_info_license_date_rl)
    View mRl_licenseDate;
    @BindView(R.id.personal_info_register_time_rl)
    RelativeLayout personalInfoRegisterTimeRl;
    @BindView(R.id.personal_info_ent_name_rl)
    RelativeLayout personalInfoEntNameRl;
    @BindView(R.id.personal_info_department_name_rl)
    RelativeLayout personalInfoDepartmentNameRl;
    @BindView(R.id.personal_info_name_tv)
    TextView mTv_name;
    @BindView(R.id.personal_info_phone_tv)
    TextView mTv_phone;
    @BindView(R.id.personal_short_phone_tv)
    TextView mTv_shortPhone;
    @BindView(R.id.personal_info_register_time_tv)
    TextView mTv_registerTime;
    @BindView(R.id.personal_info_ent_name_tv)
    TextView mTv_entName;
    @BindView(R.id.personal_info_license_date_tv)
    TextView mTv_licenseDate;
    @BindView(R.id.personal_info_department_name_tv)
    TextView mTv_departmentName;
    @BindView(R.id.personal_info_phone_arrow)
    ImageView personalInfoPhoneArrow;
    @BindView(R.id.personal_info_name_arrow)
    ImageView personalInfoNameArrow;
    @BindView(R.id.personal_info_head_arrow)
    ImageView personalInfoHeadArrow;
    @BindView(R.id.personal_short_phone_arrow)
    ImageView personalShortPhoneArrow;
    @BindView(R.id.personal_info_card)
    RelativeLayout personalInfoCard;
    @BindView(R.id.personal_info_card_tv)
    TextView personalInfoCardTv;
    @BindView(R.id.personal_info_head_rl)
    View mRl_head;
    @BindView(R.id.personal_info_license_info_ll)
    LinearLayout mLicensePic_ll;
    @BindView(R.id.personal_info_license_info_rl)
    View mRl_license;
    @BindView(R.id.personal_info_license_info_tv)
    PhotoView personalInfoLicenseInfoTv;
    @BindView(R.id.personal_info_license_info_arrow)
    ImageView personalInfoLicenseInfoArrow;
    @BindView(R.id.personal_info_license_info_tip_tv)
    TextView mLicensePicTip_tv;
    @BindView(R.id.loading_avatar_iv)
    ImageView loadingAvatarIv;
    @BindView(R.id.loading_avatar_progress)
    ProgressBar loadingAvatarProgress;
    @BindView(R.id.loading_cover_view)
    View loadingCoverView;

    /**
     * Set in onClick before every branch, so uploadHeadAvater relies on a tap having reset it
     * first.
     */
    private ImagePicker mImagePicker;
    /**
     * These start as empty strings, so an edit screen opened before the first user-info response
     * receives "" rather than null.
     */
    private String mUserName = "";
    private String mUserPhone = "";
    private String mShortPhone = "";

    private String mIdNumber = "";
    private String mDriverStartTime = "";
    private String mDriverEndTime = "";

    private boolean isHeadPhotoModifyOk;
    private boolean isEntMember;
    UIAlertView pushAlertView;

    /**
     * Holds the bitmap decoded from the picked file until ModifyUserHeadReq succeeds, when it
     * becomes the rounded avatar.
     */
    private Bitmap headPhoto;
    /**
     * Used both as the local file to upload and as the upload key, which comes back in the
     * completion handler and is sent in ModifyUserHeadReq.
     */
    private String imgPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so attributes that depend on a parent layout are
        // not applied.
        View rootView = inflater.inflate(R.layout.cf_fragment_personal_info, null);
        initView(rootView);
        // Without this call the host never calls onCreateOptionsMenu, and the leave-company item
        // would never appear.
        setHasOptionsMenu(true);
        return rootView;
    }

    private void initView(View rootView) {
        // Views must be bound before the listeners below use them; the licence photo row gets its
        // listener later, only once a photo URL arrives.
        ButterKnife.bind(this, rootView);
        mRl_head.setOnClickListener(this);
        mRl_name.setOnClickListener(this);
        mRl_phone.setOnClickListener(this);
        mRl_shortPhone.setOnClickListener(this);
        mLl_modifyLicense.setOnClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_exit_ent_btn, menu);
        MenuItem menuItem = menu.findItem(R.id.btn_menu_exit);
        // isEntMember is false until the first user-info response; that response calls
        // supportInvalidateOptionsMenu, which runs this method again so the item matches the
        // company binding.
        menuItem.setVisible(isEntMember);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_menu_exit) {
            // Any dialog still open is closed before a new one replaces it, so at most one
            // confirmation shows at a time.
            if (pushAlertView != null && pushAlertView.isShowing()) {
                pushAlertView.dismiss();
            }
            pushAlertView = new UIAlertView(getActivity(), "温馨提示", "你确定要退出企业？", "取消", "确定", 2);
            pushAlertView.setdoRightTextColor(ContextCompat.getColor(getActivity(), R.color.theme_main_color));
            pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    pushAlertView.dismiss();
                }

                @Override
                public void doRight() {
                    // The outcome arrives in onResponseSuccess under "UnBindEnterpriseReq", which
                    // on success refetches user info and so hides the menu item again.
                    HttpGet(new UnBindEnterpriseReq());
                    pushAlertView.dismiss();
                }
            });
            pushAlertView.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume makes edits made in the name, phone, short phone or licence
        // screens show once the user returns.
        HttpGet(new GetUserInfoReq());
    }

    @Override
    public void bindView() {
        HttpGet(new GetUserInfoReq());
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void reBindView() {
    }


    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // The tag strings match the simple names of the request classes passed to HttpGet. In
        // every branch 1000 is the only result code treated as success.
        switch (tag) {
            case "GetUserInfoReq":
                final GetUserInfoRes.GetUserInfoEty ret = (GetUserInfoRes.GetUserInfoEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // If the fragment is no longer attached, the whole response is dropped:
                    // CFConfig needs a context, and no view or field is updated.
                    if (getActivity() != null) {
                        CFConfig.setUserHeadImgUrl(getActivity(), ret.headImg);
                        CFConfig.setUserName(getActivity(), ret.userName);
                        mLav_Avatar.bindImage(ret.headImg);
                        mUserName = ret.userName;
                        mUserPhone = ret.mobilePhone;
                        mIdNumber = ret.drivercard;
                        mDriverStartTime = ret.driverstarttime;
                        mDriverEndTime = ret.driverendtime;
                        mTv_name.setText(mUserName);
                        mTv_phone.setText(mUserPhone);
                        mTv_registerTime.setText(ret.registertime);
                        mTv_entName.setText(TextUtils.isEmpty(ret.companyname) ? "未绑定" : ret.companyname);
                        mTv_departmentName.setText(TextUtils.isEmpty(ret.departmentname) ? "未绑定" : ret.departmentname);
                        // Membership follows only the company name: an empty department does not
                        // change it.
                        isEntMember = !TextUtils.isEmpty(ret.companyname);
                        personalInfoCardTv.setText(TextUtils.isEmpty(ret.drivercard) ? "未添加" : ret.drivercard);
                        // The range shows only if a start time exists. For example, start S and
                        // end E become "S至E"; an empty start gives "未添加" even when an end time is
                        // present.
                        mTv_licenseDate.setText(TextUtils.isEmpty(ret.driverstarttime) ? "未添加" : ret.driverstarttime + "至" + ret.driverendtime);
                        //没有驾驶证图片时
                        mLicensePicTip_tv.setVisibility(TextUtils.isEmpty(ret.driverlicenseimg) ? View.VISIBLE : View.GONE);
                        mLicensePic_ll.setVisibility(!TextUtils.isEmpty(ret.driverlicenseimg) ? View.VISIBLE : View.GONE);
                        if (!TextUtils.isEmpty(ret.driverlicenseimg)) {
                            // Picasso's centerCrop needs a target size, given here by resize as
                            // 90×50 dp converted to pixels.
                            Picasso.with(getActivity())
                                    .load(ret.driverlicenseimg)
                                    .resize(ScreenUtil.dip2px(90.0F), ScreenUtil.dip2px(50.0F))
                                    .centerCrop()
                                    .into(personalInfoLicenseInfoTv);
                            // The listener is attached only when a licence URL exists. It captures
                            // this response's ret, so the viewer opens the URL from the response
                            // that last set it.
                            mRl_license.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    ArrayList<String> imgList = new ArrayList<>();
                                    ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
                                    // The viewer gets one-item lists and position 0; the
                                    // PhotoView's getInfo value goes both as "info" and as the
                                    // only item of "infos".
                                    imgImageInfos.add(personalInfoLicenseInfoTv.getInfo());
                                    imgList.add(ret.driverlicenseimg);
                                    bundle.putStringArrayList("imgs", imgList);
                                    bundle.putParcelable("info", personalInfoLicenseInfoTv.getInfo());
                                    bundle.putInt("position", 0);
                                    bundle.putParcelableArrayList("infos", imgImageInfos);
                                    Intent intent = new Intent(getActivity(), SeePhotoActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }

                        // When the server returns an empty short phone, only the label changes to
                        // "未添加": mShortPhone keeps whatever value it had before.
                        if (!TextUtils.isEmpty(ret.shortPhone)) {
                            mShortPhone = ret.shortPhone;
                            mTv_shortPhone.setText(ret.shortPhone);
                        } else {
                            mTv_shortPhone.setText("未添加");
                        }
                        // Makes the host rebuild the options menu so onCreateOptionsMenu reads the
                        // new isEntMember.
                        getActivity().supportInvalidateOptionsMenu();
                    }
                } else {
                    UtilDialog.showNormalToast(ret.msg);
                }
                break;
            case "GetUploadTokenReq":
                GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();
                // If the token request fails there is no upload; the server's msg is shown and
                // the avatar loading state is cleared.
                if (resultCode == 1000) {
                    // The file at imgPath is uploaded under the key imgPath with the server-issued
                    // token; the handler runs when the upload ends, with either outcome.
                    CustomApplication.getInstance().getUploadManager()
                            .put(imgPath, imgPath, ety.token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            // On success the avatar stays in its loading state;
                                            // ModifyUserHeadReq's response clears it.
                                            if (info.isOK()) {
                                                Log.i("qiniu", "Upload Success");
                                                // The key echoed back by the upload is what the
                                                // server stores as the new head image.
                                                HttpGet(new ModifyUserHeadReq(key));
                                            } else {
                                                Log.i("qiniu", "banner Upload Fail");
                                                mLav_Avatar.setLoading(false);
                                                // The toast needs an attached activity, while
                                                // clearing the loading state on the view does not.
                                                if (getActivity() != null) {
                                                    Toast.makeText(getActivity(), "上传图片失败", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                        }
                                    }, null);

                } else {
                    mLav_Avatar.setLoading(false);
                    UtilDialog.showNormalToast(ety.msg);
                }
                break;
            case "ModifyUserHeadReq":
                ModifyUserHeadRes.ModifyUserHeadEty modifyHeadRet = (ModifyUserHeadRes.ModifyUserHeadEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The avatar is first drawn from the local bitmap, rounded by
                    // Util.makeRoundBitmap, then the refetch below binds it from the server's
                    // headImg URL.
                    mLav_Avatar.bindImage(Util.makeRoundBitmap(headPhoto, getActivity(), false));
                    HttpGet(new GetUserInfoReq());
                } else {
                    UtilDialog.showNormalToast(modifyHeadRet.msg);
                }
                // Runs after either outcome, so the avatar never stays in loading once this
                // request returns.
                mLav_Avatar.setLoading(false);
                break;
            case "UnBindEnterpriseReq":
                UnBindEnterpriseRes.UnBindEnterpriseEty unBindEnterpriseEty = (UnBindEnterpriseRes.UnBindEnterpriseEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Only a successful unbind refetches; the server's msg is shown in both cases.
                    HttpGet(new GetUserInfoReq());
                }
                UtilDialog.showNormalToast(unBindEnterpriseEty.msg);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 4 is the one uploadHeadAvater starts the picker with.
            case 4:
                // Only a result carrying the picker's RESULT_CODE_ITEMS and data counts; a
                // cancelled picker changes nothing.
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> imagePathList = (ArrayList<String>) data.getSerializableExtra("extra_selected_img_path_list");
                    if (imagePathList != null && imagePathList.size() > 0) {
                        // Single mode is set in uploadHeadAvater, so only the first path is used.
                        String imagePath = imagePathList.get(0);
                        imgPath = imagePath;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Decoding as ARGB_8888 keeps an alpha channel for the rounded bitmap made
                        // later. If the file cannot be decoded, photo is null and no upload
                        // starts, though imgPath has already been replaced.
                        Bitmap photo = BitmapFactory.decodeFile(imagePath, options);
                        if (photo != null) {
                            headPhoto = photo;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            ByteArrayInputStream isPhoto = new ByteArrayInputStream(baos.toByteArray());
                            // The loading state is set before the token request, and the response
                            // branches clear it on each failure path.
                            mLav_Avatar.setLoading(true);
                            HttpGet(new GetUploadTokenReq());
                        }
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * Does nothing unless the host is PersonalMainViewActivity.
     */
    public void showLoading() {
        if (getActivity() instanceof PersonalMainViewActivity) {
            ((PersonalMainViewActivity) getActivity()).showLoading();
        }
    }

    /**
     * Does nothing unless the host is PersonalMainViewActivity.
     */
    public void dismissLoading() {
        if (getActivity() instanceof PersonalMainViewActivity) {
            ((PersonalMainViewActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // The picker singleton is cleared and given a Glide loader on every tap, even for rows
        // that never open the picker, so earlier picker state does not carry over.
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.clear();
        mImagePicker.setImageLoader(new GlideImageLoader());
        switch (v.getId()) {
            case R.id.personal_short_phone_rl:
                Intent intentShort = new Intent(getActivity(), ModifyShortPhoneActivity.class);
                // The edit screens get the values cached by the last user-info response; their
                // edits show up through the refetch in onResume.
                intentShort.putExtra("short_phone", mShortPhone);
                startActivity(intentShort);
                break;
            case R.id.personal_info_name_rl:
                Intent intent = new Intent(getActivity(), PersonalNameModifyActivity.class);
                intent.putExtra("member_name", mUserName);
                startActivity(intent);
                break;
            case R.id.personal_info_phone_rl:
                Intent intentPhone = new Intent(getActivity(), PersonalPhoneModifyActivity.class);
                intentPhone.putExtra("member_phone", mUserPhone);
                startActivity(intentPhone);
                break;
            case R.id.modify_license_info_rl:
                Intent intentLicense = new Intent(getActivity(), InfoDriverActivity.class);
                intentLicense.putExtra("id_number", mIdNumber);
                intentLicense.putExtra("driver_startTime", mDriverStartTime);
                intentLicense.putExtra("driver_endTime", mDriverEndTime);
                startActivity(intentLicense);
                break;
            case R.id.personal_info_head_rl:
                uploadHeadAvater();
                break;
        }
    }

    /**
     * Needs mImagePicker to be set, which onClick does before calling it. The picker allows one
     * image with cropping and the camera, but no video.
     */
    public void uploadHeadAvater() {
        mImagePicker.setMultiMode(false);
        mImagePicker.setCrop(true);
        mImagePicker.setShowCamera(true);
        mImagePicker.setShowVideoFolder(false);
        mImagePicker.setHaveTakeVideo(false);
        mImagePicker.setHideAllPick(true);
        Intent intentHead = new Intent(getActivity(), ImageGridActivity.class);
        // The result comes back to onActivityResult under request code 4.
        startActivityForResult(intentHead, 4);
    }

}
