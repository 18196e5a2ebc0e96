/*
 * Collects a quantity and a shipping address for one point-store item, then submits the exchange.
 * initView reads the item, its point price and the user's point balance from the arguments, caps
 * the quantity picker, and fills the address header. The address editor is opened for a result,
 * and onFragmentResult writes back the name, phone and address. The exchange button submits only
 * once an address exists. On success, the result screen replaces everything above
 * PointStoreFragment.
 */
package com.briberix.app.ui.store

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.utils.ImageLoader

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_exchange.*

import org.greenrobot.eventbus.EventBus

class ExchangeFragment : BaseFragment() {

    /**
     * Set from the arguments in initView; being lateinit, reading it before then throws.
     */
    lateinit var goodsName:String
    /**
     * The setter is exposed to Java as setId rather than setGoodsId.
     */
    @set:JvmName("setId")
    var goodsId:Long = 0L
    lateinit var img:String
    /**
     * integral is the point price of one item and point is the user's balance; num is only
     * displayed, in stv_surplus.
     */
    var integral:Long = 0L
    var num:Long = 0L
    var point:Long = 0L
    var name:String=""
    var phone:String=""
    var address:String=""
    var maxNum:Long=1

    companion object {
        fun getInstance(bundle: Bundle?): ExchangeFragment {
            val fragment = ExchangeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Sends the chosen quantity with the current receiver fields. In the block given to sss, the
     * message is toasted and a RfreshEvent is posted. The returned exchange id, remaining points,
     * time and goods name are then bundled for ExchangeResultFragment.
     */
    private fun exchange() {
        RetrofitHelper.service.saveExchange(
            token = loginToken(),
            id = goodsId,
            exchangeNum = volume.volume,
            receiverName = name,
            receiverPhone = phone,
            receiverAddress = address
        )
            .sss(this) {
                showToast(msg = it.msg)
                EventBus.getDefault().post(RfreshEvent())
                val info = it.data.exchangeInfo
                val bundle = Bundle()
                bundle.putLong("id", info.exchangeId)
                bundle.putLong("integral", info.afterIntegral)
                bundle.putString("time", info.exchangeTime)
                bundle.putString("name", info.goodsName)
                // Pops back to PointStoreFragment, keeping it, so this form is not returned to
                // with Back after a finished exchange.
                startWithPopTo(
                    ExchangeResultFragment.getInstance(bundle),
                    PointStoreFragment::class.java,
                    false
                )
            }
            .addTo(disposable())
    }

    override fun initView(view: View) {
        name = arguments!!.getString("receiverName", "")
        phone = arguments!!.getString("receiverPhone", "")
        address = arguments!!.getString("receiverAddress", "")
        goodsName = arguments!!.getString("name", "")
        img = arguments!!.getString("img", "")
        goodsId = arguments!!.getLong("id", 0)
        num = arguments!!.getLong("num", 0)
        integral = arguments!!.getLong("integral", 0)
        point = arguments!!.getLong("point", 0)
        // how many items the available points can pay for
        maxNum = point / integral
        volume.max_multipliy = maxNum.toInt()
        // The header is filled only when all three receiver fields arrived; otherwise the layout's
        // own text stays.
        if (name.isNotEmpty() && address.isNotEmpty() && phone.isNotEmpty()) {
            tv_top.text = address
            tv_bottom.text = name + "  " + phone
        }
        stv_surplus.setRightString(num.toString())
        stv_name.setRightString(goodsName)
        stv_point.setRightString(integral.toString())
        ImageLoader.load(_mActivity, img, R.drawable.ic_empty_state, iv_goods)
        rl_address.setOnClickListener {
            val to = Bundle()
            to.putString("name", name)
            to.putString("phone", phone)
            to.putString("address", address)
            // Request code 101 marks this call, and the editor starts pre-filled with the current
            // values.
            startForResult(AddressEditFragment.getInstance(to), 101)
        }
        bt_exchange.setOnClickListener {
            // Only the address is checked before submitting; name and phone may still be empty.
            if(address.isNotEmpty())exchange()
            else showToast(msg = "请先填写收货地址")
        }
    }

    /**
     * Any request code is accepted. The receiver fields and header change only for RESULT_OK with
     * a bundle, and missing keys become empty strings.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            name = data.getString("name", "")
            phone = data.getString("phone", "")
            address = data.getString("address", "")
            tv_top.text = address
            tv_bottom.text = name + "  " + phone
        }
    }

    /**
     * Nothing loads lazily here; everything comes from the arguments in initView.
     */
    override fun lazyLoad() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_exchange
    }

}
