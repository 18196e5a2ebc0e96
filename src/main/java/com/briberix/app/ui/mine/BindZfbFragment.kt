/*
 * Lets the user bind an Alipay account by account and real name, or, when both values arrive in
 * the arguments, shows them masked and offers unbinding instead. lazyLoad switches the layout
 * between the entry form and the masked read-only rows. initView wires the bind button through
 * check() to bindZfb(), and the unbind button through a confirmation dialog to unbindZfb(). In
 * each request's callback passed to sss, the fragment shows the server message, posts a refresh
 * event and pops back to BalanceMainFragment. Both subscriptions are added to the base fragment's
 * disposable container.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.allen.library.SuperTextView
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import io.reactivex.rxkotlin.addTo
import org.greenrobot.eventbus.EventBus

class BindZfbFragment : BaseFragment() {
    private var account = ""//账号
    private var name = ""//名称
    override fun lazyLoad() {
        // Requires a non-null arguments Bundle. A missing key yields an empty string, which leaves
        // the entry form in place.
        account = arguments!!.getString("account", "")
        name = arguments!!.getString("name", "")
        if (account.isNotBlank() && name.isNotBlank()) {
            //脱敏显示
            val sAccount = "${account.substring(0, 2)}***${account.substring(5)}"
            // Only the first character is masked, so a two-character name "AB" becomes "*B".
            val sName = name.replaceRange(0, 1, "*")
            toolbar()?.setTitle("解绑支付宝")
            // Bound mode hides the input rows and the bind button, then shows the read-only rows
            // and the unbind button.
            requireView().findViewById<LinearLayout>(R.id.ll_bind_account).visibility = View.GONE//账号
            requireView().findViewById<LinearLayout>(R.id.ll_bind_name).visibility = View.GONE//姓名
            requireView().findViewById<QMUIAlphaButton>(R.id.bt_bind).visibility = View.GONE//绑定
            requireView().findViewById<SuperTextView>(R.id.stv_account).visibility = View.VISIBLE//已绑账号
            requireView().findViewById<SuperTextView>(R.id.stv_name).visibility = View.VISIBLE//已绑名称
            requireView().findViewById<QMUIRoundButton>(R.id.bt_unbind).visibility = View.VISIBLE//解绑
            requireView().findViewById<SuperTextView>(R.id.stv_account).setRightString(sAccount)
            requireView().findViewById<SuperTextView>(R.id.stv_name).setRightString(sName)
        }
    }
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_bind_zfb
    }
    override fun initView(view: View) {
        requireView().findViewById<QMUIAlphaButton>(R.id.bt_bind).setOnClickListener {
            if (check()) {
                bindZfb()
            }
        }
        requireView().findViewById<QMUIRoundButton>(R.id.bt_unbind).setOnClickListener {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("解绑支付宝")
                .setMessage("您确定要解绑该支付宝账号吗？")
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction("确定") { dialog, _ ->
                    unbindZfb()
                    // The unbind request runs asynchronously, so dismissing the dialog right after
                    // does not wait for the result.
                    dialog.dismiss()
                }
                .show()
        }
    }
    private fun check(): Boolean {
        return when {
            // The checks run in order: the trimmed account needs at least 7 characters, then the
            // trimmed name needs at least 2. Only the first failure is toasted.
            requireView().findViewById<EditText>(R.id.et_account).text.toString().trim().length < 7 -> {
                showToast("请输入正确的支付宝账号")
                false
            }
            requireView().findViewById<EditText>(R.id.et_name).text.toString().trim().length < 2 -> {
                showToast("请输入姓名")
                false
            }
            else -> true
        }
    }
    /**
     * 绑定支付宝
     */
    private fun bindZfb() {
        // Sends the same trimmed values that check() validated.
        RetrofitHelper.service.bindAlipay(loginToken(), requireView().findViewById<EditText>(R.id.et_account).text.toString().trim(), requireView().findViewById<EditText>(R.id.et_name).text.toString().trim())
            .sss(this) {
                showToast(it.msg)
                EventBus.getDefault().post(RfreshEvent())//通知刷新
                popTo(BalanceMainFragment::class.java, false)
            }
            .addTo(disposable())
    }
    /**
     * 解绑支付宝
     */
    private fun unbindZfb() {
        RetrofitHelper.service.unBindAlipay(loginToken())
            .sss(this) {
                showToast(it.msg)
                EventBus.getDefault().post(RfreshEvent())//通知刷新
                popTo(BalanceMainFragment::class.java, false)
            }
            .addTo(disposable())
    }
    companion object {
        /**
         * Pass "account" and "name" in args to open in unbind mode. With either value blank, the
         * bind form is shown.
         */
        fun getInstance(args: Bundle?): BindZfbFragment {
            val fragment = BindZfbFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
