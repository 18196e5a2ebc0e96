/*
 * Shows one exchange record, fetched once in lazyLoad by the id read in initView, and fills the
 * recipient, goods, points, status, id and time views from the reply. getinfo sends whatever
 * exchangeId holds, so the "id" read must come first. A contact button opens a confirm dialog
 * whose second action opens the phone dialer.
 */
package com.briberix.app.ui.store

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.utils.ImageLoader
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_exchange_detail.*

class ExchangeDetailFragment : BaseFragment() {
    companion object {
        fun getInstance(bundle: Bundle?): ExchangeDetailFragment {
            var fragment = ExchangeDetailFragment()
            // The bundle is attached as-is, so callers must put the id under the Long key "id". A
            // null bundle makes initView's arguments!! throw.
            fragment.arguments = bundle
            return fragment
        }
    }

    // Only the setter's JVM name becomes setId.
    @set:JvmName("setId")
    var exchangeId: Long = 0
    override fun initView(view: View) {
        exchangeId = arguments!!.getLong("id", 0)
        bt_contact.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("联系客服")
                .setMessage("400-000-0000")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    val intent =
                        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"))
                    startActivity(intent)
                    dialog.dismiss()
                }
                .show()
        }
    }

    override fun lazyLoad() {
        getinfo()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_exchange_detail
    }

    private fun getinfo() {
        RetrofitHelper.service.getExchangeInfo(loginToken(), exchangeId).sss(this) {
            var exchangeInfo = it.data.exchangeInfo

            tv_top.text = exchangeInfo.receiverName + "  " + exchangeInfo.receiverPhone
            tv_bottom.text = exchangeInfo.receiverAddress

            ImageLoader.loadPhoto(
                _mActivity,
                src = exchangeInfo.goodsImg, view = iv_left
            )

            tv_name.text = exchangeInfo.goodsName
            // A quantity of 3 shows as ×3.
            tv_amount.text = "×" + exchangeInfo.exchangeNum
            stv_point.setRightString(exchangeInfo.totalIntegral.toString())
            stv_status.setRightString(exchangeInfo.state)
            stv_id.setRightString(exchangeInfo.exchangeId.toString())
            // Turns yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm; a null value, or one shorter than
            // 16 characters, throws here.
            stv_time.setRightString(exchangeInfo.exchangeTime!!.substring(0, 16).replace("T", " "))
        }.addTo(disposable())
    }
}
