/*
 * Shows the signed-in user's profile and lets them change the avatar, name or short number.
 * Profile data arrives as a serialized UserInfoBean in the arguments and is drawn in lazyLoad;
 * taps in initView open the image picker or push an edit screen. A picked image flows through
 * onActivityResult (request code 188), which stores it in path, previews it and fetches an upload
 * token. uploadAvatar then sends the file to Qiniu, and on success changeAvatar saves the
 * resulting URL and posts RfreshEvent so other screens reload.
 */
package com.briberix.app.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import cn.carbs.android.avatarimageview.library.AvatarImageView

import com.allen.library.SuperTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.UserInfoBean
import com.briberix.app.utils.GlideEngine
import com.briberix.app.utils.ImageLoader
import com.qiniu.android.storage.UpCompletionHandler

import io.reactivex.rxkotlin.addTo

import org.greenrobot.eventbus.EventBus

class InfoFragment : BaseFragment() {

    /**
     * Local file of the most recently picked avatar; set in onActivityResult and read back through
     * getPath() once the upload token arrives.
     */
    private var path: String? = null
    private var userInfo: UserInfoBean? = null

    companion object {
        /**
         * The bundle must carry a UserInfoBean under "userInfo", because lazyLoad reads it from
         * there.
         */
        fun getInstance(bundle: Bundle?): InfoFragment {
            val fragment = InfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes() = R.layout.fragment_mine_info

    override fun lazyLoad() {
        userInfo = arguments?.getSerializable("userInfo") as UserInfoBean
        userInfo?.apply {
            val phone = userName
            // Masks the middle of the phone number and needs userName to have at least 11
            // characters, e.g. 13812345678 shows as 138****5678.
            view!!.findViewById<SuperTextView>(R.id.stv_phone).setRightString("${phone!!.substring(0,3)}****${phone.substring(7,11)}")
            // With no real name, the placeholder text is shown and the avatar is left without
            // initials.
            if (userInfo?.realName.isNullOrEmpty()){
                view!!.findViewById<SuperTextView>(R.id.stv_name).setRightString("未设置")
            }else{
                view!!.findViewById<SuperTextView>(R.id.stv_name).setRightString(userInfo?.realName)
                // Sets the avatar's fallback text to the first character of the real name; the
                // userHead image is loaded into this same view afterwards.
                view!!.findViewById<AvatarImageView>(R.id.iv_avatar).setTextAndColor(userInfo?.realName!!.first().toString(),AvatarImageView.COLORS[1])
            }

            if (userInfo?.shortPhone.isNullOrEmpty()){
                view!!.findViewById<SuperTextView>(R.id.stv_short_number).setRightString("未设置")
            }else{
                view!!.findViewById<SuperTextView>(R.id.stv_short_number).setRightString(userInfo?.shortPhone)
            }
            ImageLoader.load(_mActivity,userHead,view!!.findViewById(R.id.iv_avatar))
        }
    }

    override fun initView(view: View) {
        this.view!!.findViewById<RelativeLayout>(R.id.rlAvatar).setOnClickListener {
            // 进入相册 以下是例子：不需要的api可以不写
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .enableCrop(true)// 是否裁剪 true or false
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                    .rotateEnabled (false)
                    .compress(true)// 是否压缩 true or false
                    .glideOverride (160, 160)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188)
        }

        this.view!!.findViewById<SuperTextView>(R.id.stv_name).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title","姓名")
            // The name and short-number rows open the same InfoChangeFragment and differ only in
            // the title they pass.
            start(InfoChangeFragment.getInstance(bundle))
        }

        this.view!!.findViewById<SuperTextView>(R.id.stv_short_number).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title","短号")
            start(InfoChangeFragment.getInstance(bundle))
        }
    }

    private fun changeAvatar(path:String){
        // Saves the uploaded avatar URL for the user, then shows the server message and posts
        // RfreshEvent so other screens reload the profile.
        RetrofitHelper.service.modifyHead(loginToken, path).sss(this) {
            showToast(it.msg)
            EventBus.getDefault().post(RfreshEvent())
        }.addTo(mCompositeDisposable)
    }

    private fun uploadAvatar(qiniuToken:String,filePath:String?){
        // The local file path doubles as the Qiniu object key, so the public URL built on success
        // ends with that same path.
        App.instance.uploadManager.put(filePath, filePath, qiniuToken,
                UpCompletionHandler { key, info, response ->
                    if (info.isOK) {
                        Log.i("qiniu", "Upload Success")
                        changeAvatar("http://uploads.example/${filePath}")
                    } else {
                        Log.i("qiniu", "banner Upload Fail")
                        // Only the failure branch hides the loading indicator here.
                        hideLoading()
                        showToast("上传图片失败,请重新上传")
                    }
                    Log.i("qiniu", "$key,\r\n $info,\r\n $response")
                }, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 188 matches the request code passed to forResult in initView.
                188 -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // The picker runs in single mode with a minimum of one, so the first entry is
                    // the chosen image.
                    val media = selectList[0]
                    // A cropped image uses its crop output; otherwise the compressed file is used.
                    path = if (media.isCut) {
                        // 是否裁剪
                        media.cutPath
                    } else {
                        media.compressPath
                    }
                    // Shows the new image right away as a preview, before the upload has finished.
                    ImageLoader.load(_mActivity,path, view!!.findViewById<AvatarImageView>(R.id.iv_avatar))
                    //请求token
                    RetrofitHelper.service.getQiniuToken().sss(this, false) {
                        // The upload token is fetched fresh for each pick, and the file sent is
                        // whatever path holds when this callback runs.
                        this@InfoFragment.uploadAvatar(it.data.qiniuToken, getPath())
                    }.addTo(mCompositeDisposable)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the picker's cached image files once this screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(_mActivity, PictureMimeType.ofImage())
    }

    fun getPath(): String? {
        return path
    }

    fun setPath(path: String?) {
        this.path = path
    }
}
