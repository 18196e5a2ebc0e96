/*
 * Fills a trip summary card from argument strings, loads a route image and a local picture into
 * it, and renders the rl_share layout to a bitmap for saving or sharing. initView fills the views
 * and wires the toolbar's right button to save that rendering to the gallery. lazyLoad posts a
 * delayed task that renders the same layout and hands it to AppUtils.sharePic. The shared handler
 * ties lazyLoad to onDestroyView, which drops any task still pending.
 */
package com.briberix.app.ui.trip

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.utils.AppUtils
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.FileUtil
import com.briberix.app.utils.ImageLoader
import com.briberix.app.widget.MyToolbar

class ShareFragment : BaseFragment() {

    private val shareHandler = Handler()

    companion object {
        // A null bundle leaves arguments null, so every lookup in initView yields null.
        fun getInstance(bundle: Bundle?): ShareFragment {
            val fragment = ShareFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_share
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {

        val uri = Uri.fromFile(java.io.File(android.os.Environment.getExternalStorageDirectory(), "privatecar/test.jpg"))   // where the camera wrote it

        //行程信息
        val name = arguments?.getString("name", "新用户")
        // The default applies only when the key is absent; a null arguments skips it, and a null
        // string prints as "null" inside the templates below.
        val scenarioName = arguments?.getString("scenarioName", "默认场景")
        val travelTypeName = arguments?.getString("travelTypeName", "驾车")
        val startAddress = arguments?.getString("startAddress", "")
        val endAddress = arguments?.getString("endAddress", "")
        val referKM = arguments?.getString("referKM", "0km")
        val sportTime = arguments?.getString("sportTime", "0分钟")
        val startTime = arguments?.getString("startTime", "")
        val travelImg = arguments?.getString("travelImg", "")

        this.view!!.findViewById<TextView>(R.id.tv_name).text = name
        this.view!!.findViewById<TextView>(R.id.tv_des).text = "$scenarioName  $travelTypeName"
        this.view!!.findViewById<TextView>(R.id.tv_start).text = "起点:$startAddress"
        this.view!!.findViewById<TextView>(R.id.tv_end).text = "终点:$endAddress"
        // With referKM "12km" and sportTime "30分钟" this shows "里程12km  耗时30分钟".
        this.view!!.findViewById<TextView>(R.id.tv_distance).text = "里程$referKM  耗时$sportTime"
        this.view!!.findViewById<TextView>(R.id.tv_time).text= "车优道|$startTime"
        ImageLoader.load(
            _mActivity,
            travelImg,
            R.mipmap.bg_path,
            this.view!!.findViewById(R.id.iv_path)
        )

        // 加载图片
        this.view!!.findViewById<ImageView>(R.id.iv_share).setImageURI(uri)

        this.view!!.findViewById<MyToolbar>(R.id.toolbar).setOnRightClickCallback {
            // 在这里处理右侧按钮的点击事件
            val view = this.view!!.findViewById<RelativeLayout>(R.id.rl_share)
            FileUtil.saveBmp2Gallery(CommonUtil.getViewBitmap(view), _mActivity)
        }
    }


    override fun lazyLoad() {
        // The 500 ms delay means the capture runs after initView's text and images have been set,
        // not in the same pass.
        shareHandler.postDelayed({
            val view = view!!.findViewById<RelativeLayout>(R.id.rl_share)
            val bitmap = CommonUtil.getViewBitmap(view)//获得Bitmap对象
            AppUtils.sharePic(bitmap)
        }, 500)
    }

    override fun onDestroyView() {
        // Drops every pending post; otherwise the delayed capture could run after the view is
        // gone, and view!! would throw.
        shareHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
