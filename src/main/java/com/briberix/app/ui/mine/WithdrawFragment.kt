/*
 * Lets the user withdraw part of a balance to a bound Alipay account, starting from a UserInfoBean
 * passed in the fragment arguments under "userInfo". initView fills in the balance and the masked
 * account, wires the links and the amount field, and keeps the next button's enabled state in step
 * with the agreement checkbox and the input. Pressing next runs check() and then opens a bottom
 * sheet that asks for an SMS code. getCode() requests that code, and withdraw() submits the code
 * with the amount as a Float, posts RfreshEvent and replaces this screen with
 * WithdrawStatusFragment.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.sss
import com.briberix.app.ext.showToast
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.UserInfoBean
import com.briberix.app.utils.MoneyValueFilter
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import io.reactivex.rxkotlin.addTo
import org.greenrobot.eventbus.EventBus

class WithdrawFragment : BaseFragment() {
    override fun attachLayoutRes(): Int = R.layout.fragment_withdraw

    override fun lazyLoad() {

    }

    companion object {
        /**
         * The caller must put a serializable UserInfoBean under "userInfo" in the bundle, because
         * initView casts it without a null check.
         */
        fun getInstance(bundle: Bundle?): WithdrawFragment {
            return WithdrawFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Assigned only in initView, so check(), getCode() and showBottomDialog rely on initView
     * having run first.
     */
    lateinit var userInfo: UserInfoBean
    override fun initView(view: View) {
        userInfo = arguments?.getSerializable("userInfo") as UserInfoBean
        requireView().findViewById<TextView>(R.id.tv_withdraw_amount).text =
            "最低提现10.0元，可提现${userInfo.balance}元"
        toolbar()?.setOnRightClickCallback {
            start(WebviewFragment.getInstance(Bundle().apply {
                putString("title","提现常见问题")
                putString("url","http://web.example/WithdrawalQuestion.html")
            }))
        }
        // Masking keeps the first two characters and everything from index 5 onward, so "abcdefgh"
        // is shown as "ab***fgh".
        if (userInfo.alipayAccount.isNotBlank()) {
            requireView().findViewById<ImageView>(R.id.iv_withdraw).setImageResource(R.mipmap.ic_zfb)
         requireView().findViewById<TextView>(R.id.tv_type).text = "支付宝账号"
            requireView().findViewById<TextView>(R.id.tv_account).text =
                "${userInfo.alipayAccount.substring(0,2)}***${userInfo.alipayAccount.substring(5)}"
        }
        // Opens the binding screen with the current account and name, which may be blank when no
        // account is bound yet.
        requireView().findViewById<RelativeLayout>(R.id.rl_withdraw_type).setOnClickListener {
            start(BindZfbFragment.getInstance(Bundle().apply {
                putString("account", userInfo.alipayAccount)
                putString("name", userInfo.alipayName)
            }))
        }
        // MoneyValueFilter restricts what can be typed into the amount field; the checks in
        // check() still run on whatever text it allows.
        requireView().findViewById<EditText>(R.id.et_amount).filters =
            arrayOf<InputFilter>(MoneyValueFilter())
        // Fills the field with the full balance as Float text, for example "50.0", which then
        // passes the upper-bound check exactly.
        requireView().findViewById<TextView>(R.id.tv_all).setOnClickListener {
            requireView().findViewById<EditText>(R.id.et_amount).setText(userInfo.balance.toString())
        }
        requireView().findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            start(WebviewFragment.getInstance(Bundle().apply {
                putString("title","提现协议")
                putString("url","http://web.example/WithdrawalProtocol.html")
            }))
        }
        // Checking the agreement box enables next even when the amount is empty; check() is what
        // catches the empty amount later.
        requireView().findViewById<CheckBox>(R.id.cb_check).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<QMUIAlphaButton>(R.id.bt_next).isEnabled=isChecked
        }
        requireView().findViewById<QMUIAlphaButton>(R.id.bt_next).setOnClickListener {
            if (check()) {
                showBottomDialog(requireView().findViewById<EditText>(R.id.et_amount).text.toString())
            }
        }
        requireView().findViewById<EditText>(R.id.et_amount).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The watcher only enables or disables next while the agreement is checked, so
                // with the box unchecked, typing never turns the button on.
                if (requireView().findViewById<CheckBox>(R.id.cb_check).isChecked) {
                    requireView().findViewById<QMUIAlphaButton>(R.id.bt_next).isEnabled=!s.isBlank()

                }

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    /**
     * The branches run in order and the first failure shows its toast and stops. The trailing-dot
     * test must come before either toFloat call, so "10." is rejected as malformed. With balance
     * 50, "9.5" fails the minimum of 10, "60" fails the balance bound, and "20" passes.
     */
    private fun check(): Boolean {
        when {
            requireView().findViewById<EditText>(R.id.et_amount).text.toString().isBlank() -> {
                showToast(this, "请输入提现金额")
                return false
            }
            userInfo.alipayAccount.length == 0 || userInfo.alipayName.isBlank() -> {
                showToast(this, "请先绑定支付宝账号")
                return false
            }
            requireView().findViewById<EditText>(R.id.et_amount).text.toString().endsWith(".") -> {
                showToast(this, "请输入正确的金额")
                return false
            }

            requireView().findViewById<EditText>(R.id.et_amount).text.toString().toFloat() < 10 -> {
                showToast(this, "最小提现金额为10元")
                return false
            }
            requireView().findViewById<EditText>(R.id.et_amount).text.toString()
                .toFloat() > userInfo.balance -> {
                showToast(this, "超过最大可提现金额")
                return false
            }

            else -> return true
        }
    }

    /**
     * The code is requested for userInfo.userName, and the subscription is added to the fragment's
     * disposable so it is tied to this fragment.
     */
    fun getCode() {
        RetrofitHelper.getService().getSMSCode(userInfo.userName)
            .sss(this) {
                showToast(this,it.msg)
            }.addTo(disposable())
    }

    /**
     * The amount string c has already passed check(), so c.toFloat() in the confirm handler parses
     * a validated value.
     */
    private fun showBottomDialog(c: String) {
        val d = BottomSheetDialog(_mActivity)
        // Back cannot dismiss the sheet, but tapping outside it or the close icon can.
        d.setCancelable(false)
        d.setCanceledOnTouchOutside(true)
        val view: View = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_withdraw, null)
        // Held here so the dismiss listener can cancel whichever countdown the latest code request
        // started.
        var timer: CountDownTimer? = null

        val tvCode = view.findViewById<TextView>(R.id.tv_verification)

        val tvAmount = view.findViewById<TextView>(R.id.tv_withdraw_amount)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val etCode = view.findViewById<EditText>(R.id.et_verification)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        tvAmount.text = "¥$c"
        ivClose.setOnClickListener {
            d.dismiss()
        }
        // An empty code keeps the sheet open with a prompt. Otherwise withdraw runs and the sheet
        // is dismissed at once, without waiting for the response.
        tvSure.setOnClickListener {
            if (etCode.text.toString().isBlank()) {
                QMUIKeyboardHelper.hideKeyboard(requireView().findViewById<TextView>(R.id.tv_withdraw_amount))
                showToast(this, "请输入验证码")
            } else {
                QMUIKeyboardHelper.hideKeyboard(etCode)
                withdraw(etCode.text.toString(), c.toFloat())
                d.dismiss()
            }
        }
        // The label is disabled for the full 60 seconds, so only one countdown can be started per
        // period.
        tvCode.setOnClickListener {
            getCode()
            tvCode.isEnabled = false
            tvCode.setTextColor(ContextCompat.getColor(_mActivity, R.color.item_desc))
            timer = object : CountDownTimer(60000, 1000) {
                override fun onFinish() {
                    tvCode.text = "获取验证码"
                    tvCode.setTextColor(ContextCompat.getColor(_mActivity, R.color.theme_blue))
                    tvCode.isEnabled = true
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 59990 ms left shows as 59.
                    tvCode.text = "${millisUntilFinished / 1000}s后重发"
                }
            }
            timer?.start()
        }
        d.setContentView(view)
        d.show()
        // Dismissal by any route cancels the countdown, so onFinish cannot touch the views of a
        // closed sheet.
        d.setOnDismissListener {
            timer?.cancel()
        }
    }

    /**
     * On the response it posts RfreshEvent, shows the server message, and uses startWithPop so
     * that going back skips this form and returns past the status screen.
     */
    private fun withdraw(code: String, amount: Float) {
        RetrofitHelper.getService().withdrawal(loginToken(), code, amount).sss(this) {
            EventBus.getDefault().post(RfreshEvent())
            showToast(this,it.msg)
            val bundle = Bundle()
            bundle.putLong("id", it.data.wthdrawalId)
            startWithPop(WithdrawStatusFragment.getInstance(bundle))
        }.addTo(disposable())
    }
}
