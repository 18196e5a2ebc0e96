/*
 * Shows the user's profile tab. When logged in, it fetches user info through MinePresenter and
 * renders the name, masked phone, balance and points, and each menu row starts a sub-page on the
 * parent MainFragment. The shared bundle field carries the last UserInfoBean to several sub-pages
 * and is cleared when the view resets to logged out. EventBus drives refreshes: an RfreshEvent
 * either refetches or resets the view, and a LogoutEvent raises one reusable re-login dialog. If
 * the fetched info has isAgree of 0, a blocking agreement dialog appears; agreeing reports back to
 * the presenter, while closing it finishes the activity.
 */
package com.briberix.app.ui.mine

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import cn.carbs.android.avatarimageview.library.AvatarImageView
import com.just.agentweb.AgentWebView
import com.briberix.app.R
import com.briberix.app.base.BaseMvpFragment
import com.briberix.app.event.LogoutEvent
import com.briberix.app.event.RfreshEvent
import com.briberix.app.mvp.contract.MineContract
import com.briberix.app.mvp.model.bean.UserInfoBean
import com.briberix.app.mvp.presenter.MinePresenter
import com.briberix.app.ui.MainFragment
import com.briberix.app.ui.store.CouponFragment
import com.briberix.app.ui.store.PointStoreFragment
import com.briberix.app.utils.ImageLoader
import com.briberix.app.utils.Preference
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements MineContract.View so the presenter built by createPresenter can push fetched data
 * back through updateUserInfo.
 */
class MineFragment : BaseMvpFragment<MineContract.View, MineContract.Presenter>(), MineContract.View {

    companion object {
        /**
         * Puts the given title into the fragment arguments under the key "title".
         */
        fun getInstance(title: String): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Persisted through the Preference delegate under the key "username" with an empty default;
     * updateUserInfo overwrites it with the server's realName on each fetch.
     */
    private var realName by Preference("username", "")
    /**
     * Read only in initView, so the activity row is hidden once at setup when this is false (the
     * default) and is not re-checked later.
     */
    private var isActivity by Preference("is_activity", false)

    /**
     * Shows the user agreement in a web view inside a custom dialog built from dialog_agreement.
     */
    private fun showAgreementDialog() {
        val mCustomView =
            LayoutInflater.from(_mActivity).inflate(R.layout.dialog_agreement, null)
        val webview = mCustomView.findViewById<AgentWebView>(R.id.wv_login)
        val ivClose = mCustomView.findViewById<ImageView>(R.id.ivClose)
        val btnAgree = mCustomView.findViewById<QMUIRoundButton>(R.id.bt_agree)
        val mAlertDialog = Dialog(_mActivity)
        mAlertDialog.setContentView(mCustomView)
        mAlertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        webview.loadUrl("https://www.protocol-host.example/UserProtocol.html")
        // Not cancelable, so back presses and outside taps cannot dismiss it; the only exits are
        // the close icon and the agree button.
        mAlertDialog.setCancelable(false)
        mAlertDialog.show()

        ivClose.setOnClickListener {
            // Closing without agreeing finishes the whole host activity, not just the dialog.
            _mActivity.finish()
        }


        btnAgree.setOnClickListener {
            // The dialog is dismissed first, then agreement is reported to the presenter with the
            // current login token.
            mAlertDialog.dismiss()
            mPresenter?.agreeProtocol(loginToken())
        }
    }

    /**
     * Shows a prompt that, on submit, launches a WeChat mini program through the OpenSDK, passing
     * the login token in the page path.
     */
    private fun showDialog() {
        val contentView = LayoutInflater.from(this._mActivity).inflate(R.layout.dialog_mini_program, null)
        val btnSbit = contentView.findViewById<Button>(R.id.btn_submit)
        val ivClose = contentView.findViewById<ImageView>(R.id.ivClose)
        val alertDialog = Dialog(_mActivity)
        alertDialog.setContentView(contentView)
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()
        btnSbit.setOnClickListener {
            // A new API handle is created on every tap; the dialog is dismissed right after
            // sendReq, whatever WeChat does with the request.
            val iwxapi: IWXAPI =
                WXAPIFactory.createWXAPI(context!!, "YOUR_WECHAT_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" //填小程序原始id
            req.path = "pages/index/index?LoginToken=" + loginToken() //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE //可选打开 开发版，体验版和正式版
            iwxapi.sendReq(req)
            alertDialog.dismiss()
        }
        ivClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }


    /**
     * Returns true only when isLogin() is true and user info has already rendered; in every other
     * case it pushes LoginTypePhoneFragment onto the parent MainFragment and returns false.
     */
    fun checkLogin(): Boolean {
        return if (isLogin()) {
            // A name label that still shows the logged-out text means no user info has rendered
            // yet, so the user is sent to login even though isLogin() passed.
            return if (tv_name.text == "未登录") {
                (parentFragment as MainFragment).start(LoginTypePhoneFragment.getInstance(""))
                false
            } else {
                true
            }

        } else {
            (parentFragment as MainFragment).start(LoginTypePhoneFragment.getInstance(""))
            false
        }
    }


    /**
     * Holds the last UserInfoBean under "userInfo" and is handed to the info, point store, balance
     * and system settings pages; it stays empty until updateUserInfo runs.
     */
    var bundle = Bundle()

    override fun initView(view: View) {

        super.initView(view)

        //判断有无活动
        if (!isActivity) {
            ll_activity.visibility = View.GONE
        }
        rl_info.setOnClickListener {
            if (checkLogin()) {
                (parentFragment as MainFragment).start(InfoFragment.getInstance(bundle))
            }
        }
        // The history, mini program, trip settings, system settings and help rows open without
        // checkLogin.
        stv_history_distance.setOnClickListener {

            (parentFragment as MainFragment).start(HistoryTripFragment.getInstance(null))

        }
        stv_car.setOnClickListener {
            if (checkLogin()) {
                (parentFragment as MainFragment).start(CarManageFragment.getInstance(Bundle()))
            }
        }
        stv_store.setOnClickListener {
            if (checkLogin()) {
                (parentFragment as MainFragment).start(PointStoreFragment.getInstance(bundle))
            }
        }
        stv_coupon.setOnClickListener {
            if (checkLogin()) {
                (parentFragment as MainFragment).start(CouponFragment.getInstance(null))
            }
        }
        stv_balance.setOnClickListener {
            if (checkLogin()) {
                (parentFragment as MainFragment).start(BalanceMainFragment.getInstance(bundle))
            }

        }
        stv_manage.setOnClickListener {

            showDialog()

        }
        stv_setting_drive.setOnClickListener {
            (parentFragment as MainFragment).start(SettingTripFragment.getInstance(null))

        }
        stv_setting_system.setOnClickListener {
            (parentFragment as MainFragment).start(SettingSysytemFragment.getInstance(bundle))

        }
        stv_help.setOnClickListener {
            (parentFragment as MainFragment).start(HelpFragment.getInstance(null))
        }
    }

    /**
     * Fetches only when logged in; otherwise the layout keeps its initial state.
     */
    override fun lazyLoad() {
        if (isLogin()) {
            mPresenter?.getUserInfo(loginToken())
        }
    }

    /**
     * POSTING runs this on the thread that posted the event, and the handler touches views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0)
    fun loginChange(rfreshEvent: RfreshEvent) {
        if (isLogin()) {
            mPresenter?.getUserInfo(loginToken())
        } else {
            // Logged-out reset: clears the shared bundle so sub-pages get no stale user, and
            // restores the default avatar and the logged-out label that checkLogin tests.
            bundle.clear()
            iv_avatar.setImageResource(R.mipmap.ic_head_default)
            tv_name.text = "未登录"
            tv_phone.text = ""
            stv_balance.setRightString("")
            stv_store.setRightString("")
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    var dialog: QMUIDialog? = null

    @Subscribe
    fun logout(logoutEvent: LogoutEvent) {
        // The dialog is built once and reused; a later event shows it again only if it is hidden,
        // so repeated LogoutEvents never stack dialogs.
        if (dialog == null) {
            dialog = QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("账户异常")
                .setCancelable(false)
                .setMessage(
                    "您要重新登录吗"
                )
                .addAction(
                    "确定"
                ) { dialog, index ->
                    (parentFragment as MainFragment).startWithPopTo(
                        LoginTypePhoneFragment.getInstance(
                            "注册"
                        ), MainFragment::class.java, false
                    )
                    dialog.dismiss()
                }
                .show()
        } else {
            if (!dialog!!.isShowing && dialog != null) {
                dialog!!.show()
            }
        }

    }

    /**
     * Renders fetched info and refreshes the shared bundle; a non-empty realName also sets the
     * avatar to its first character.
     */
    override fun updateUserInfo(userInfo: UserInfoBean) {

        realName = userInfo.realName
        bundle.clear()
        bundle.putSerializable("userInfo", userInfo)

        //隐藏手机号中间四位
        tv_phone.text = "${userInfo.userName!!.substring(0, 3)}****${userInfo.userName.substring(7, 11)}"
        stv_balance.setRightString("${userInfo.balance}元")
        stv_store.setRightString("${userInfo.integral}分")
        if (userInfo.realName.isEmpty()) {
            tv_name.text = "新用户"
        } else {
            tv_name.text = userInfo.realName
            iv_avatar.setTextAndColor(userInfo.realName.first().toString(), AvatarImageView.COLORS[1])

        }
        val userHead = userInfo.userHead
        ImageLoader.load(_mActivity,userHead,iv_avatar)

        // An isAgree of 0 reopens the agreement dialog on every fetch until the server reports
        // another value.
        if (userInfo.isAgree == 0) {
            showAgreementDialog()
        }

    }

    override fun createPresenter(): MineContract.Presenter {
        return MinePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_mine
    }

}
