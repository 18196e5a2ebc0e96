/*
 * Binds one item_company row per UserCompanyBean with the company name and invite code. A default
 * badge shows only when isDefault is 1.
 */
package com.briberix.app.adapter

import android.view.View
import com.briberix.app.R
import com.briberix.app.mvp.model.bean.UserCompanyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 用户所在的公司
 */
class CompanyAdapter(data: MutableList<UserCompanyBean>) :
    BaseQuickAdapter<UserCompanyBean, BaseViewHolder>(R.layout.item_company, data) {

    override fun convert(helper: BaseViewHolder, item: UserCompanyBean) {
        helper.setText(R.id.tv_name, item.companyName)
        helper.setText(R.id.tv_code, "邀请码：" + item.inviteCode)
        // Both branches set visibility, so a recycled row cannot keep the badge from an earlier
        // company; any isDefault other than 1 hides it.
        helper.getView<View>(R.id.tv_default).visibility = if (item.isDefault == 1) View.VISIBLE else View.GONE
    }
}
