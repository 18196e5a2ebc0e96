/*
 * Shows a web page in an AgentWeb view and can share a link to WeChat. initView reads the title,
 * urls and two flags from the arguments and, when the user is logged in, appends the token and
 * phone number. It then sets up the toolbar and builds the web view last, because the web view
 * needs the final url. The share flag adds a toolbar action that opens a two-item bottom sheet.
 * The main flag sends both toolbar back and system back to MainFragment.
 */
package com.briberix.app.ui.mine

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.just.agentweb.AgentWeb
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.constant.Constant
import com.briberix.app.http.HttpClient
import com.briberix.app.ui.MainFragment
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.Preference
import com.briberix.app.widget.MyToolbar
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

class WebviewFragment :BaseFragment(){
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_help
    }

    override fun lazyLoad() {

    }

    private var des: String? = null
    private var title: String? = null
    private var url: String? = null
    private var shareUrl: String? = null
    /**
     * This stays null until initWebView runs, which is why the lifecycle overrides use safe calls.
     */
    private var agentWeb: AgentWeb? = null
    private var share:Boolean=false
    private var main:Boolean=false
    /**
     * When the user is logged in, this is appended to shareUrl as the mobile parameter.
     */
    private var phoneNumber: String by Preference("phone_number","")

    companion object {
        fun getInstance(bundle: Bundle?): WebviewFragment {
            val fragment = WebviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * go loads the page at once, so url must already hold any token. -1 is MATCH_PARENT, so the
     * page fills fl_content.
     */
    private fun initWebView() {
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(view!!.findViewById<FrameLayout>(R.id.fl_content), FrameLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
            .useDefaultIndicator()// 使用默认进度条
            .createAgentWeb()////创建AgentWeb
            .ready()//设置 WebSettings。
            .go(HttpClient.url(url))            //WebView载入该url地址的页面并显示（设置了 api.server 时发往该服务器）。

    }

    /**
     * tag is the WeChat scene (chat session or timeline); the message carries shareUrl, the title
     * and the launcher icon as its thumbnail. Nothing is sent if App.getApi() returns null.
     */
    private fun share(tag: Int) {
        val web = WXWebpageObject()
        web.webpageUrl = shareUrl
        val msg = WXMediaMessage(web)
        msg.title = title
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        msg.thumbData = CommonUtil.bmpToByteArray(thumb, true)
        val req = SendMessageToWX.Req()
        // The current time in milliseconds keeps each request's transaction string distinct.
        req.transaction = "activity" + System.currentTimeMillis()
        req.message = msg
        req.scene = tag
        App.getApi()?.sendReq(req)
    }

    private fun showSimpleBottomSheetGrid() {
        QMUIBottomSheet.BottomGridSheetBuilder(activity)
            .addItem(R.mipmap.icon_share_friend, "分享到微信", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
            .addItem(R.mipmap.icon_share_moment, "分享到朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
            .setOnSheetItemClickListener { dialog, itemView ->
                dialog.dismiss()
                // The third addItem argument becomes the item view's tag: 0 shares to a chat and 1
                // to the timeline.
                val tag = itemView.tag as Int
                if (tag == 0) {
                    share(SendMessageToWX.Req.WXSceneSession)
                } else if (tag == 1) {
                    share(SendMessageToWX.Req.WXSceneTimeline)
                }
            }
            .build()
            .show()
    }

    override fun initView(view: View) {
        // The defaults apply only to missing keys; with a null arguments bundle these fields stay
        // null, while the two flags below require a non-null bundle.
        title = arguments?.getString("title", "车优道")
        url = arguments?.getString("url", "http://share.example/share/html/UserProtocol.html")
        shareUrl = arguments?.getString("shareUrl","")
        des = arguments?.getString("des","")
        share = arguments!!.getBoolean("share",false)
        main = arguments!!.getBoolean("main",false)

        this.view!!.findViewById<MyToolbar>(R.id.toolbar).setTitle(title)
        this.view!!.findViewById<MyToolbar>(R.id.toolbar).setRightText("")

        if (main){
            this.view!!.findViewById<MyToolbar>(R.id.toolbar).setOnLeftClickCallback {
                startWithPop(MainFragment.getInstance("首页"))
            }
        }


        if (isLogin()) {
            // 登录凭证只发给本应用的服务器（https）
            if (HttpClient.url(url).startsWith(HttpClient.url(Constant.BASE_URL_Test))) url = url + "?token=" + loginToken()
            shareUrl = shareUrl+"?mobile=$phoneNumber"
        }
        if (share){
            this.view!!.findViewById<MyToolbar>(R.id.toolbar).setRightText("分享")
            this.view!!.findViewById<MyToolbar>(R.id.toolbar).setOnRightClickCallback {
                showSimpleBottomSheetGrid()
            }
        }

        initWebView()

    }



    /**
     * Returning true consumes the back press after switching to MainFragment; false leaves back
     * handling to the default.
     */
    override fun onBackPressedSupport(): Boolean {
        if (main){
            startWithPop(MainFragment.getInstance("首页"))
            return true
        }
        return false
    }


    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

}
