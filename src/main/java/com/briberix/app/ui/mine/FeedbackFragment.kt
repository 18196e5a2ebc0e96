/*
 * Collects a feedback entry (a type picked from two labels, free text, and up to nine images) and
 * submits it to the backend. Submitting checks the text first. With no images, the feedback is
 * posted at once with an empty picture field. Otherwise an upload token is fetched and every
 * selected file is uploaded, and the feedback is posted with the picture list as JSON only when
 * the success counter reaches the picture count. The picker result replaces selectList, which the
 * grid adapter must be pointed at again, and upload shares selectList, picList, pathList and
 * updateIndex across its callbacks.
 */
package com.briberix.app.ui.mine

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.briberix.app.R
import com.briberix.app.adapter.GridImageAdapter
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.req.PicReq
import com.briberix.app.ui.MainFragment
import com.briberix.app.utils.GlideEngine
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_feedback.*

class FeedbackFragment : BaseFragment() {

    // Counts successful uploads in the current attempt; upload resets it and compares it with
    // picList.size to decide when the feedback request goes out.
    var updateIndex = 0
    // Replaced, not mutated, by onActivityResult, so the adapter is handed the new list each time;
    // it is also passed back to the picker as the preselection.
    var selectList: List<LocalMedia> = ArrayList()
    // picList and pathList are filled in the same loop, so index i in one matches index i in the
    // other.
    val picList = ArrayList<PicReq>()
    private val pathList = ArrayList<String>()
    private var adapter: GridImageAdapter? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_feedback
    }

    override fun initView(view: View) {

        initAdapter()
        stv_type.setOnClickListener {
            chooseType()
        }
        bt_submit.setOnClickListener {
            val paramsOk = ParamsCheck()
            // With images, a token is fetched and feedback is posted only after the uploads
            // finish. Valid text without images goes to the else-if branch and posts directly with
            // an empty picture string. Invalid text matches neither branch, so only the toast from
            // ParamsCheck appears.
            if (paramsOk && selectList.isNotEmpty()) {
                showLoading()
                RetrofitHelper.service.getQiniuToken().sss(this, false) {
                    upload(it.data.qiniuToken)
                }
                    .addTo(mCompositeDisposable)
            } else if (paramsOk) {
                RetrofitHelper.service.addFeedBack(
                    loginToken,
                    stv_type.rightString,
                    et_content.text.toString(), ""
                ).sss(this) {
                    showToast(it.msg)
                    popTo(MainFragment::class.java, false)
                }
                    .addTo(mCompositeDisposable)
            }

        }
    }

    // Only the content text is validated; an empty string shows a prompt toast and returns false.
    fun ParamsCheck(): Boolean {
        if (TextUtils.isEmpty(et_content.text.toString())) {
            showToast("请填写反馈内容")
            return false
        }
        return true
    }


    override fun lazyLoad() {
    }

    private fun chooseType() {
        // Index 0 sets the first label and any other index sets the second; the chosen label
        // becomes the type field sent with the feedback.
        val items = arrayOf("需求", "问题")
        QMUIDialog.MenuDialogBuilder(activity)
            .addItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        stv_type.rightString = "需求"
                    }
                    else -> {
                        stv_type.rightString = "问题"
                    }
                }
                dialog.dismiss()
            }
            .show()
    }


    // Opens the picker for at least one and at most nine compressed images, with the current
    // selection preselected; the result arrives in onActivityResult.
    private val onAddPicClickListener = {
        PictureSelector.create(this@FeedbackFragment)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(9)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .isCamera(true)
            .enableCrop(false)
            .compress(true)
            .glideOverride(160, 160)
            .selectionMedia(selectList)
            .minimumCompressSize(100)
            .forResult(188)
    }


    private fun initAdapter() {
        // Four columns, matching the picker's imageSpanCount; selectMax 9 matches maxSelectNum.
        val manager = GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false)
        rv_pics.layoutManager = manager
        adapter = GridImageAdapter(mContext, onAddPicClickListener)
        adapter!!.list = selectList
        adapter!!.selectMax = 9
        rv_pics.adapter = adapter
    }


    // Rebuilds both lists from selectList, using the compressed path when an image was compressed,
    // then starts one upload per file keyed by its local path. Each success increments
    // updateIndex, so with three images the third success makes it 3 and triggers the single
    // feedback post. A failed callback hides the loading and shows a retry toast without
    // incrementing the counter, so that attempt never reaches the post.
    fun upload(qiniuToken: String) {
        updateIndex = 0
        picList.clear()
        pathList.clear()
        selectList.forEach {
            Log.i("图片-----》", it.path)
            if (it.isCompressed) {
                val pic = "http://qiniu.vendor.example/" + it.compressPath
                picList.add(PicReq(pic))
                pathList.add(it.compressPath)
            } else {
                val pic = "http://qiniu.vendor.example/" + it.path
                picList.add(PicReq(pic))
                pathList.add(it.path)
            }
        }
        // Serialized before any upload starts, so the posted JSON lists the addresses in selection
        // order regardless of which upload finishes first.
        val jsonStr = Gson().toJson(picList)
        Log.i("qiniu", jsonStr)
        for (i in 0 until picList.size) {
            App.getInstance().uploadManager.put(pathList[i], pathList[i], qiniuToken,
                { key, info, response ->
                    if (info.isOK) {
                        Log.i("qiniu", "Upload Success")
                        updateIndex++
                        if (updateIndex == picList.size) {
                            RetrofitHelper.service.addFeedBack(
                                loginToken,
                                stv_type.rightString, et_content.text.toString(), jsonStr
                            ).sss(this, false) {
                                hideLoading()
                                showToast(it.msg)
                                popTo(MainFragment::class.java, false)

                            }
                                .addTo(mCompositeDisposable)
                        }
                    } else {
                        Log.i("qiniu", "banner Upload Fail")
                        hideLoading()
                        showToast("上传图片失败,请重新上传")
                    }
                    Log.i("qiniu", "$key,\r\n $info,\r\n $response")
                }, null)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with the picker's choose request code updates the selection; otherwise
        // the previous list and grid stay as they were.
        if (resultCode === RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    adapter?.list = selectList
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清空图片缓存
        PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage())
    }


    companion object {

        /**
         * The fragment reads no arguments itself in this code, so a null bundle is accepted.
         */
        fun getInstance(bundle: Bundle?): FeedbackFragment {
            var fragment = FeedbackFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
