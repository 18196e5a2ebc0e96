/*
 * Base for the app's fragments: it inflates the subclass layout, fits the toolbar or status bar
 * view through ImmersionBar, registers with EventBus for each view when asked, and calls lazyLoad
 * once the view exists and the fragment is visible. It also holds a CompositeDisposable that is
 * cleared when the view goes, a loading dialog built lazily, login and company values kept through
 * Preference, and alias members that return these same fields.
 */
package com.briberix.app.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.briberix.app.R
import com.briberix.app.utils.DialogUtil
import com.briberix.app.utils.Preference
import com.briberix.app.widget.MyToolbar
import io.reactivex.disposables.CompositeDisposable
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.EventBus

/**
 * @Description: Fragment 基类
 */
abstract class BaseFragment : SupportFragment() {

    /**
     * 是否已经请求了数据
     */
    private var hasLoadData = false
    /**
     * This is set in onViewCreated and never reset, and together with the visibility hint it gates
     * lazyLoadDataIfPrepared.
     */
    private var isViewPrepare = false
    private var statusBarView: View? = null //用于设置透明状态栏时，view延伸到状态栏绘制
    protected var topbar: MyToolbar? = null

    protected var isLogin by Preference("login", false)
    var loginToken by Preference("login_token","")
    protected var defaultCompanyId by Preference("company_id",0L)
    /**
     * It is cleared, not disposed, in onDestroyView, so it can take new subscriptions when the
     * view is rebuilt.
     */
    var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
        protected set
    /**
     * 默认使用Activity作为Context
     */
    private val mDialog: ProgressDialog by lazy {
        // The dialog is built on the first showLoading or hideLoading call, using the host
        // activity.
        DialogUtil.getWaitDialog(_mActivity, "loading")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(attachLayoutRes(), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCompositeDisposable.clear()
        hideLoading()
        // Unregistering here pairs with the register call in onViewCreated, once per view
        // lifecycle.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topbar = view.findViewById(R.id.toolbar)
        statusBarView = view.findViewById(R.id.status_bar_view)
        fitsLayoutOverlap()
        if (useEventBus()) {//需要使用eventbus
            EventBus.getDefault().register(this)
        }
        isViewPrepare = true
        isViewPrepare =true
        initView(view)
        lazyLoadDataIfPrepared()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // This is applied again on each support-visible callback, so returning to this fragment
        // resets the status bar to white with dark text.
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
            .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
            .init()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }
    /**
     * 是否使用 eventBus
     */
    open fun useEventBus(): Boolean {
        return false
    }

    /**
     * 绑定布局
     */
    @LayoutRes
    abstract fun attachLayoutRes(): Int

    abstract fun initView(view: View)

    /**
     * 懒加载数据，需要子类重写实现
     */
    abstract fun lazyLoad()

    private fun lazyLoadDataIfPrepared() {
        // Either caller may come second: if the hint turns true before the view exists, the call
        // from onViewCreated starts the load, and the reverse also works. hasLoadData is never
        // reset, so a rebuilt view does not load again.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }
    fun showLoading() {
        mDialog.show()
    }
    fun hideLoading() {
        mDialog.dismiss()
    }
    private fun fitsLayoutOverlap() {
        // status_bar_view is used before the toolbar, and with neither view the title bar is not
        // adjusted.
        if (statusBarView != null) {
            ImmersionBar.setTitleBar(this, statusBarView)
        } else if (topbar != null) {
            ImmersionBar.setTitleBar(this, topbar)
        }
    }

    /* 子类以其他名字使用的成员，都取自上面已有的字段 */

    /** 登录令牌 */
    fun loginToken(): String = loginToken
    fun token(): String = loginToken
    fun getToken(): String = loginToken

    /** 订阅管理 */
    fun disposable(): CompositeDisposable = mCompositeDisposable
    fun disposables(): CompositeDisposable = mCompositeDisposable
    fun getDisposables(): CompositeDisposable = mCompositeDisposable
    /**
     * All these accessors return one instance, so clearing through any of them clears all.
     */
    val compositeDisposable: CompositeDisposable get() = mCompositeDisposable
    val startDisposable: CompositeDisposable get() = mCompositeDisposable

    /** 标题栏 */
    fun toolbar(): MyToolbar? = topbar
    fun getToolbar(): MyToolbar? = topbar

    /** 是否已登录 */
    @JvmName("isLoginNow")
    fun isLogin(): Boolean = isLogin
    /**
     * The JvmName renames stop these functions from clashing with the JVM accessors isLogin() and
     * setLogin() that the isLogin property generates.
     */
    @JvmName("setLoginState")
    fun setLogin(login: Boolean) {
        isLogin = login
    }

    /** 默认公司 */
    @JvmName("setDefaultCompany")
    fun setCompanyId(companyId: Long) {
        defaultCompanyId = companyId
    }

    /** 宿主 Activity */
    val mActivity: FragmentActivity get() = _mActivity
    val mContext: FragmentActivity get() = _mActivity

    /** 根布局 */
    val rootView: View get() = requireView()



}
