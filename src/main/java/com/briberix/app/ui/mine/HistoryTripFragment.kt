/*
 * Shows two path lists, one for uploaded trips and one for local trips, in a single container and
 * switches between them with a two-segment tab control. lazyLoad creates both child fragments and
 * loads them as roots with the first one visible. Each tab selection calls switch_, which shows
 * one child, hides the other and toggles the top bar's right view. switch_ depends on lazyLoad
 * having already filled mFragments.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import me.yokeyword.fragmentation.SupportFragment

class HistoryTripFragment : BaseFragment() {

    /**
     * Tab labels; their order matches mFragments, so index 0 is the online list and index 1 is the
     * local list.
     */
    private val mTitles = arrayOf("已上传", "未上传")

    private val mFragments = arrayOfNulls<SupportFragment>(2)

    /**
     * The top bar's right view is visible only while the local list is shown; for the online list
     * it is gone.
     */
    private fun switch_(isUpload: Boolean) {
        if (isUpload) {
            showHideFragment(mFragments[0], mFragments[1])
            requireView().findViewById<TextView>(R.id.topbar_right).visibility = View.GONE
        } else {
            showHideFragment(mFragments[1], mFragments[0])
            requireView().findViewById<TextView>(R.id.topbar_right).visibility = View.VISIBLE
        }
    }

    override fun attachLayoutRes() = R.layout.fragment_history_trip


    override fun lazyLoad() {

        mFragments[0] = PathsOnlineFragment.getInstance(null)
        mFragments[1] = PathsLocalFragment.getInstance(null)
        // The start index 0 shows mFragments[0] first and keeps mFragments[1] loaded but hidden,
        // matching the first tab.
        loadMultipleRootFragment(R.id.fl_container, 0, mFragments[0], mFragments[1])
    }

    override fun initView(view: View) {

        requireView().findViewById<SegmentTabLayout>(R.id.tl_type).setTabData(mTitles)
        requireView().findViewById<SegmentTabLayout>(R.id.tl_type)
            .setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Any position other than 0 is treated as the local tab.
                    if (position == 0) {
                        switch_(true)
                    } else {
                        switch_(false)
                    }
                }

                override fun onTabReselect(position: Int) {

                }
            })
    }

    companion object {
        fun getInstance(bundle: Bundle?): HistoryTripFragment {
            return HistoryTripFragment().apply { arguments = bundle }
        }
    }

}
