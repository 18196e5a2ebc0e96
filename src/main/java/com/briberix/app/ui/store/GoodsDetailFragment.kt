/*
 * Shows one goods item and leads into the exchange step. initView reads the item fields from the
 * arguments, fills the rows, renders the HTML content in a web view and decides whether exchange
 * is allowed. lazyLoad then calls getInfo, which fetches the receiver name, phone and address for
 * the same id. Pressing exchange copies all of this into a new bundle and starts ExchangeFragment,
 * so the receiver fields are filled only if getInfo has answered first.
 */
package com.briberix.app.ui.store

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.allen.library.SuperTextView
import com.just.agentweb.AgentWebView
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.utils.ImageLoader
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import io.reactivex.rxkotlin.addTo

class GoodsDetailFragment : BaseFragment() {
    lateinit var name: String
    lateinit var content:String
    lateinit var img: String
    /**
     * Set from the arguments in initView and sent by getInfo as the goods id in the request.
     */
    var id: Long = 0L
    var num:Long=0//数量
    var integral:Long=0//所需积分
    var point:Long=0//当前积分

    /**
     * These start empty and are overwritten by getInfo, so until it answers the exchange bundle
     * carries empty strings.
     */
    var receiverName: String = ""
    var receiverPhone: String = ""
    var receiverAddress: String = ""

    companion object {
        fun getInstance(bundle: Bundle?): GoodsDetailFragment {
            val fragment = GoodsDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyLoad() {
        getInfo()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_goods_detail
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(view: View) {

        name = arguments!!.getString("name", "")
        content = arguments!!.getString("content", "")
        img = arguments!!.getString("img", "")
        id = arguments!!.getLong("id", 0L)
        num = arguments!!.getLong("num", 0L)
        integral = arguments!!.getLong("integral", 0L)
        point = arguments!!.getLong("point", 0L)


        ImageLoader.load(_mActivity, img, R.drawable.ic_empty_state, requireView().findViewById<ImageView>(R.id.iv_goods))
        requireView().findViewById<SuperTextView>(R.id.stv_name).setRightString(name)
        requireView().findViewById<SuperTextView>(R.id.stv_point).setRightString(integral.toString())
        requireView().findViewById<SuperTextView>(R.id.stv_surplus).setRightString(num.toString())
        // Exchange needs point to reach integral. With point 50 and integral 100 the button is
        // disabled, relabelled and dimmed, while equal values leave it enabled.
        if (point < integral) {
            requireView().findViewById<QMUIRoundButton>(R.id.bt_exchange).isEnabled = false
            requireView().findViewById<QMUIRoundButton>(R.id.bt_exchange).text = "积分不足"
            requireView().findViewById<QMUIRoundButton>(R.id.bt_exchange).alpha = 0.6f
        }
        requireView().findViewById<QMUIRoundButton>(R.id.bt_exchange).setOnClickListener {
            val bundle = Bundle()
            bundle.putLong("id",id)
            bundle.putString("name",name)
            bundle.putString("img",img)
            bundle.putLong("integral",integral)
            bundle.putLong("num",num)
            bundle.putLong("point",point)
            bundle.putString("receiverName",receiverName)
            bundle.putString("receiverPhone",receiverPhone)
            bundle.putString("receiverAddress",receiverAddress)
            // The bundle repeats the item fields and adds the receiver fields, so ExchangeFragment
            // gets everything it shows from its arguments.
            start(ExchangeFragment.getInstance(bundle))
        }

        requireView().findViewById<AgentWebView>(R.id.wv_detail).settings.javaScriptEnabled = true//允许使用js
        requireView().findViewById<AgentWebView>(R.id.wv_detail).settings.defaultTextEncodingName = "utf-8"
        // Puts a script in front of content that, on window.onload, sets every img to full width
        // with automatic height, then loads the result with a null base URL.
        requireView().findViewById<AgentWebView>(R.id.wv_detail).loadDataWithBaseURL(null, "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var \$img = document.getElementsByTagName('img');" +
                "for(var p in  \$img){" +
                "\$img[p].style.width = '100%'; " +
                "\$img[p].style.height ='auto'}}" +
                "</script>$content", "text/html", "UTF-8", null)
    }

    private fun getInfo() {
        // Reads id, so it depends on initView having already run. The returned handle is added to
        // disposable().
        sss(RetrofitHelper.service.getGoodsInfo(loginToken(), id), this, false
        ) {
            receiverName = it.data.receiverInfo.receiverName
            receiverPhone = it.data.receiverInfo.receiverPhone
            receiverAddress = it.data.receiverInfo.receiverAddress



        }.addTo(disposable())
    }
}
