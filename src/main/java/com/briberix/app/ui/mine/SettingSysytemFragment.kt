/*
 * Builds the system settings screen. The account safety, message settings and company rows go
 * through checkLogin, which opens phone login instead when the user is not logged in; the privacy
 * and about rows open directly. The cache row shows a size read once at setup, and after a
 * confirmed clear it resets its label. Logout is made visible for logged-in users and asks for
 * confirmation before calling the logout API. In the block passed to sss, it removes four stored
 * login keys, posts RfreshEvent and pops back to MainFragment.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View

import com.allen.library.SuperTextView
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.ui.MainFragment
import com.briberix.app.utils.CacheDataUtil
import com.briberix.app.utils.Preference
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_setting_system.*

import org.greenrobot.eventbus.EventBus

/**
 * des :系统设置
 */
class SettingSysytemFragment : BaseFragment() {


    companion object {
        fun getInstance(bundle: Bundle?): SettingSysytemFragment {
            val fragment = SettingSysytemFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        stv_about.setRightString("版本3.1.7")
        // This only makes the button visible; when the user is not logged in, its visibility is
        // left as the layout sets it.
        if (isLogin()) bt_logout.visibility = View.VISIBLE
        // Passes this fragment's own arguments on to the next screen.
        stv_account_safe.setOnClickListener {
            if (checkLogin())
                start(AccountSafeFragment.getInstance(arguments))
        }
        stv_toast.setOnClickListener {
            if (checkLogin())
                start(MessageSettingFragment.getInstance(arguments))
        }


        stv_privacy.setOnClickListener { start(PrivacyFragment.getInstance(null)) }
        stv_company.setOnClickListener {
            if (checkLogin())
                start(CompanyFragment.getInstance(null))
        }
        // The size is computed once here and is not measured again while the screen stays open.
        stv_clear_cache.setRightString(CacheDataUtil.getTotalCacheSize(App.getInstance()))
        stv_clear_cache.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(activity).setCanceledOnTouchOutside(false)
                .setTitle("清理缓存").setMessage("您确定清空缓存吗？")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    CacheDataUtil.clearAllCache(App.getInstance())
                    showToast(this, "您的缓存已清空")
                    // After clearing, the label is set to a fixed 0.0M rather than measured again.
                    requireView().findViewById<SuperTextView>(R.id.stv_clear_cache)
                        .setRightString("0.0M")
                    dialog.dismiss()
                }.show()
        }
        stv_about.setOnClickListener { start(AboutFragment.getInstance(null)) }
        bt_logout.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(activity).setCanceledOnTouchOutside(false)
                .setTitle("退出登录").setMessage("您确定要退出登录吗？")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    RetrofitHelper.service.logout(loginToken()).sss(this) {
                        Preference.clearPreference("login")
                        Preference.clearPreference("login_token")
                        Preference.clearPreference("company_id")
                        Preference.clearPreference("phone_number")
                        EventBus.getDefault().post(RfreshEvent())
                        popTo(MainFragment::class.java,false)
                    }.addTo(disposable())
                    // The dialog closes as soon as the request is started, without waiting for its
                    // result.
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * Returns true when logged in; otherwise it starts LoginTypePhoneFragment with an empty string
     * and returns false, so the caller skips its own navigation.
     */
    fun checkLogin(): Boolean {
        if (isLogin())
            return true
        start(LoginTypePhoneFragment.getInstance(""))
        return false
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_setting_system
    }

    override fun lazyLoad() {

    }
}
