/*
 * Shows the enterprise account's profile, reloaded with GetUserInfoReq on every resume, and lets
 * the user open editors for name, phone and short phone or pick a new avatar. Setting the avatar
 * is a chain of steps. onClick prepares the shared ImagePicker, and uploadHeadAvater opens the
 * picker with request code 4. onActivityResult decodes the chosen file and keeps its path and
 * bitmap. GetUploadTokenReq then fetches a token, the file is uploaded to Qiniu with its path as
 * key, and ModifyUserHeadReq sends that key. Replies to all three requests arrive in
 * onResponseSuccess, told apart by tag, while imgPath and headPhoto carry data between the steps.
 */
package com.briberix.app.fragmentitem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.EnterpriseModifyShortPhoneActivity;
import com.briberix.app.activities.PersonalPhoneModifyActivity;
import com.briberix.app.activities.ImageGridActivity;
import com.briberix.app.activities.PersonalNameModifyActivity;
import com.briberix.app.http.Req.enterprise.GetUploadTokenReq;
import com.briberix.app.http.Req.enterprise.GetUserInfoReq;
import com.briberix.app.http.Req.enterprise.ModifyUserHeadReq;
import com.briberix.app.http.Res.enterprise.GetUserInfoRes;
import com.briberix.app.http.Res.enterprise.ModifyUserHeadRes;
import com.briberix.app.http.Res.user.GetUploadTokenRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.LoadingAvatarView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 企业帐号-个人信息
 */
public class EnterpriseInfoFragment extends TabFragment implements View.OnClickListener {

    @BindView(R.id.personal_info_name_rl)
    View mRl_name;
    @BindView(R.id.personal_info_head_rl)
    View mRl_head;
    @BindView(R.id.personal_info_phone_rl)
    View mRl_phone;
    @BindView(R.id.personal_info_name_tv)
    TextView mTv_name;
    @BindView(R.id.personal_info_phone_tv)
    TextView mTv_phone;
    @BindView(R.id.personal_info_register_time_tv)
    TextView mTv_registerTime;
    @BindView(R.id.tv_company_name)
    TextView mTv_companyName;
    @BindView(R.id.tv_invitation_code)
    TextView mTv_invitationCode;
    @BindView(R.id.user_head_iv)
    LoadingAvatarView mLav_Avatar;
    @BindView(R.id.personal_short_phone_rl)
    View mRl_shortPhone;
    @BindView(R.id.personal_short_phone_tv)
    TextView mTv_shortPhone;

    /**
     * These start empty and are filled by the profile reply; the editors opened in onClick receive
     * whatever value is held when the row is tapped.
     */
    private String mUserName = "";
    private String mUserPhone = "";
    private String mShortPhone = "";

    /**
     * Assigned in onClick, which runs before uploadHeadAvater, so the picker is configured on the
     * instance onClick has just cleared.
     */
    private ImagePicker mImagePicker;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_fragment_enterprise_info, null);
        initView(rootView);
        setHasOptionsMenu(true);
        return rootView;
    }

    private void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        mRl_head.setOnClickListener(this);
        mRl_name.setOnClickListener(this);
        mRl_phone.setOnClickListener(this);
        mRl_shortPhone.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The profile is requested on every resume, so changes made in the editor activities show
        // when the user comes back.
        super.onResume();

        //获得个人信息
        HttpGet(new GetUserInfoReq());
    }

    /**
     * Hooks required by TabFragment, left empty here.
     */
    @Override
    public void bindView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void reBindView() {

    }

    /**
     * 图片路径
     */
    private String imgPath;

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        switch (tag) {
            case "GetUserInfoReq":
                GetUserInfoRes.GetUserInfoEty ret = (GetUserInfoRes.GetUserInfoEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The head image URL and user name are saved through CFConfig before the views
                    // are filled.
                    CFConfig.setEntHeadImgUrl(getActivity(), ret.headImg);
                    CFConfig.setEntUserName(getActivity(), ret.userName);
                    mLav_Avatar.bindImage(ret.headImg);
                    mUserName = ret.userName;
                    mUserPhone = ret.mobilePhone;
                    mTv_name.setText(mUserName);
                    mTv_phone.setText(mUserPhone);
                    mTv_registerTime.setText(ret.registerTime);
                    mTv_companyName.setText(ret.companyname);
                    mTv_invitationCode.setText(ret.enterprisecode);
                    // With no short phone, placeholder text is shown and mShortPhone keeps its
                    // earlier value, which is empty unless a previous reply set it.
                    if (!TextUtils.isEmpty(ret.shortPhone)) {
                        mShortPhone = ret.shortPhone;
                        mTv_shortPhone.setText(ret.shortPhone);
                    } else {
                        mTv_shortPhone.setText("未添加");
                    }
                } else {
                    Toast.makeText(getActivity(), ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            //获取上传token
            case "GetUploadTokenReq":
                GetUploadTokenRes.GetUploadTokenEty ety = (GetUploadTokenRes.GetUploadTokenEty) response.getReturnObject();
                // The file at imgPath is uploaded with the token, using the same path as the
                // object key. That key comes back in complete and is passed on to
                // ModifyUserHeadReq.
                if (resultCode == 1000) {
                    //上传
                    CustomApplication.getInstance().getUploadManager().put(imgPath, imgPath, ety.token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // On success the loading state stays on until the ModifyUserHeadReq
                            // reply clears it; on failure it is cleared here and a toast is shown.
                            if (info.isOK()) {
                                Log.i("qiniu", "Upload Success");
                                HttpGet(new ModifyUserHeadReq(key));
                            } else {
                                Log.i("qiniu", "banner Upload Fail");
                                //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                                mLav_Avatar.setLoading(false);
                                UtilDialog.showNormalToast("上传图片失败");
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null);
                } else {
                    // Without a token nothing is uploaded, so the loading state set in
                    // onActivityResult is cleared here.
                    mLav_Avatar.setLoading(false);
                    UtilDialog.showNormalToast("上传图片失败");
                }
                break;
            case "ModifyUserHeadReq":
                ModifyUserHeadRes.ModifyUserHeadEty ret1 = (ModifyUserHeadRes.ModifyUserHeadEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Shows the locally decoded headPhoto as a round bitmap at once, then reloads
                    // the profile, which binds the server's headImg URL.
                    mLav_Avatar.bindImage(Util.makeRoundBitmap(headPhoto, getActivity(), false));
                    HttpGet(new GetUserInfoReq());
                } else {
                    Toast.makeText(getActivity(), ret1.msg, Toast.LENGTH_SHORT).show();
                }

                // Runs on success and on failure alike, ending the loading state that started when
                // the image was chosen.
                mLav_Avatar.setLoading(false);
                break;

            default:
                break;
        }

    }

    /**
     * Set in onActivityResult and read when ModifyUserHeadReq succeeds; it holds the last decoded
     * pick.
     */
    private Bitmap headPhoto;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as when the picker is left without a result, ends here with
        // nothing changed.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // 4 is the request code passed by uploadHeadAvater.
            case 4:
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    ArrayList<String> imagePathList = (ArrayList<String>) data.getSerializableExtra("extra_selected_img_path_list");//返回已选择的图片数据

                    if (imagePathList != null && imagePathList.size() > 0) {
                        // Only the first path is used, since the picker runs in single mode.
                        String imagePath = imagePathList.get(0);
                        imgPath = imagePath;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // If decoding fails, photo is null and the chain stops before the token
                        // request, so no loading state is shown.
                        Bitmap photo = BitmapFactory.decodeFile(imagePath, options);
                        if (photo != null){
                            headPhoto = photo;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                            mLav_Avatar.setLoading(true);
                            // The token reply continues the upload in onResponseSuccess, which
                            // reads the imgPath set above.
                            HttpGet(new GetUploadTokenReq());
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    //跳转到上传图片的页面
    public void uploadHeadAvater() {
        // Configures a single pick with cropping and the camera, and no video folder or video
        // capture.
        mImagePicker.setMultiMode(false);
        mImagePicker.setCrop(true);
        mImagePicker.setShowCamera(true);
        mImagePicker.setShowVideoFolder(false);
        //设置拍是否能录制视频
        mImagePicker.setHaveTakeVideo(false);
        mImagePicker.setHideAllPick(true);
        Intent intentHead = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intentHead, 4);
    }

    @Override
    public void onClick(View v) {
        // Every tap clears the picker singleton and sets its loader before the switch, whichever
        // row was hit.
        mImagePicker = ImagePicker.getInstance(); //获取ImagePicker单例类，需要进行初始化。
        mImagePicker.clear();
        mImagePicker.setImageLoader(new GlideImageLoader());
        switch (v.getId()) {
            case R.id.personal_info_head_rl:
                uploadHeadAvater();
                break;
            case R.id.personal_info_name_rl:
                Intent intent = new Intent(getActivity(), PersonalNameModifyActivity.class);
                intent.putExtra("member_name", mUserName);
                // Sends the current name with isEnt set to true; the phone editor below gets the
                // same flag, but the short phone editor does not.
                intent.putExtra("isEnt", true);
                startActivity(intent);
                break;
            case R.id.personal_info_phone_rl:
                Intent intentPhone = new Intent(getActivity(), PersonalPhoneModifyActivity.class);
                intentPhone.putExtra("member_phone", mUserPhone);
                intentPhone.putExtra("isEnt", true);
                startActivity(intentPhone);
                break;
            case R.id.personal_short_phone_rl:
                Intent intentShort = new Intent(getActivity(), EnterpriseModifyShortPhoneActivity.class);
                intentShort.putExtra("short_phone", mShortPhone);
                startActivity(intentShort);
                break;
            default:
                break;
        }
    }
}
