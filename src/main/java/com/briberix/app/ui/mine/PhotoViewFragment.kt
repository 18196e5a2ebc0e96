/*
 * Shows one image from the url argument in a zoomable PhotoView and lets the user pick a
 * replacement from the gallery. The toolbar's right action opens PictureSelector for a single
 * compressed image under request code 188. onActivityResult takes the first pick's compressed path
 * and returns it to the caller as a RESULT_OK fragment result under the key path. It then pops
 * this fragment.
 */
package com.briberix.app.ui.mine

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.github.chrisbanes.photoview.PhotoView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.utils.GlideEngine
import com.briberix.app.utils.ImageLoader
import com.briberix.app.widget.MyToolbar

/**
 *  @Package: com.briberix.app.ui.mine
 *  @Description: 图片预览
 */
class PhotoViewFragment : BaseFragment() {

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_photo_view
    }

    override fun initView(view: View) {
        this.view!!.findViewById<MyToolbar>(R.id.toolbar).setRightText("重新上传")
        val url = arguments?.getString("url")
        // Falls back to the default title when the arguments carry no title.
        val title = arguments?.getString("title", "预览")
        this.view!!.findViewById<MyToolbar>(R.id.toolbar).setTitle(title)
        ImageLoader.loadPhoto(_mActivity, url, this.view!!.findViewById<PhotoView>(R.id.photo_view))
        this.view!!.findViewById<MyToolbar>(R.id.toolbar).setOnRightClickCallback {
            // Single selection with compression; request code 188 must match the branch in
            // onActivityResult.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .minimumCompressSize(200)
                .forResult(188)
        }
    }

    override fun lazyLoad() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves this screen open and returns nothing.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            188 -> data?.let {
                val medias = PictureSelector.obtainMultipleResult(data)
                // Single mode means only the first entry is used, and it is the compressed file's
                // path, not the original's.
                val path = medias[0].compressPath
                // The caller gets this path through its fragment-result callback once this
                // fragment is popped.
                setFragmentResult(RESULT_OK, Bundle().apply {
                    putString("path", path)
                })
                pop()
            }
        }
    }


    companion object {
        fun getInstance(args: Bundle?): PhotoViewFragment =
            PhotoViewFragment().apply { arguments = args }
    }
}
