/*
 * Shows one of the user's companies, lets the user make it the default and lets them leave it.
 * initView fills the name, invite code and default switch from the arguments, and lazyLoad fetches
 * the user's role names and wires the exit button. Each successful change shows the server
 * message, pops this screen and posts RfreshEvent so listing screens reload. Leaving the default
 * company while other companies remain first needs a successor, picked either by the
 * earliest-created option or through CompanyDefaultFragment.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.sss
import com.briberix.app.ext.showToast
import com.briberix.app.http.RetrofitHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_company_detail.*
import org.greenrobot.eventbus.EventBus

class CompanyDetailFragment : BaseFragment() {
    companion object {
        fun getInstance(bundle: Bundle?): CompanyDetailFragment {
            val personListFragment = CompanyDetailFragment()
            personListFragment.arguments = bundle
            return personListFragment
        }
    }

    var companyId = 0L
    var roleNames: String? = null
    var companyName: String? = null
    var inviteCode: String? = null
    var regTime: String? = null
    var isDefault: Int? = 0
    /**
     * Count of the user's companies, supplied by the caller; when it is above 1 and this company
     * is the default, leaving goes through the successor dialog.
     */
    var size: Int = 0

    override fun initView(view: View) {
        companyName = arguments?.getString("companyName")
        inviteCode = arguments?.getString("inviteCode")
        regTime = arguments?.getString("regTime")
        companyId = arguments!!.getLong("companyId", 0)
        isDefault = arguments!!.getInt("isDefault", 0)
        size = arguments!!.getInt("size", 0)
        stv_name.setRightString(companyName)
        stv_code.setRightString(inviteCode)
        stv_default.setSwitchIsChecked(isDefault == 1)
        // Only switching on sends a request, and not when this company is already the default;
        // switching off does nothing here.
        stv_default.setSwitchCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && companyId != 0L) {
                if (isDefault != 1) {
                    setDefault(1)
                }
            }
        }
    }

    override fun lazyLoad() {
        getCompanyInfo()
        bt_exit.setOnClickListener {
            // With a single company, or when this company is not the default, the plain
            // confirmation dialog below is used instead.
            if (size > 1) {
                if (isDefault == 1){
                    val exitList = arrayOf("选择最早创建的公司", "手动选择默认公司")
                    val builder = QMUIDialog.CheckableDialogBuilder(activity)
                    builder.setTitle("退出公司前，请先选择新的默认公司")
                        .setCheckedIndex(0)
                        .addItems(exitList) { _, which -> // 切换 item
                            builder.checkedIndex = which
                        }
                        .addAction("确定") { dialog, _ ->
                            val currentCheckedIndex = builder.checkedIndex
                            when (currentCheckedIndex) {
                                // Index 0, the earliest-created option, exits at once with type 2.
                                0 -> exitCompany(2)
                                // The manual option does not exit here; CompanyDefaultFragment
                                // sends the exit together with the company the user picks.
                                1 -> start(CompanyDefaultFragment.getInstance(Bundle().apply {
                                    putLong("companyId", companyId)
                                }))
                            }
                            dialog.dismiss()
                        }
                        .show()
                    // Returning here stops the generic confirmation dialog from also opening.
                    return@setOnClickListener
                }
            }

            QMUIDialog.MessageDialogBuilder(activity)
                .setCanceledOnTouchOutside(false)
                .setTitle("退出公司")
                .setMessage("您确定要退出公司吗？")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    exitCompany(1)
                }
                .show()
        }
    }

    private fun setDefault(flag: Long) {
        RetrofitHelper.service.setDefaultCompany(loginToken, companyId, flag)
            .sss(this) {
                showToast(it.msg)
                pop()
                EventBus.getDefault().post(RfreshEvent())
            }.addTo(mCompositeDisposable)
    }

    private fun exitCompany(type: Int) {
        // The second id is always 0 here; only CompanyDefaultFragment fills that slot with a
        // chosen company.
        RetrofitHelper.service.exitUserCompany(loginToken, companyId, 0, type)
            .sss(this) {
                showToast(it.msg)
                pop()
                EventBus.getDefault().post(RfreshEvent())
            }.addTo(mCompositeDisposable)
    }

    private fun getCompanyInfo() {
        RetrofitHelper.service.getUserCompanyInfo(loginToken, companyId)
            .sss(this, false) {
                stv_role.setRightString(it.data.usercompanyinfo.roleNames)
            }.addTo(mCompositeDisposable)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_company_detail
    }
}
