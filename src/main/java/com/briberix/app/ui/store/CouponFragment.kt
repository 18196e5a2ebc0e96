/*
 * Shows three coupon list pages in a ViewPager under a tab bar. initView builds one
 * CouponListFragment per tab and then calls initViewPager, which sets the adapter and keeps the
 * tabs and the pager in step in both directions. mFragments must be filled before the adapter is
 * created, because getItem unwraps each slot with !!. mTitles and mFragments are both indexed by
 * page position, so they must stay the same length and in the same order.
 */
package com.briberix.app.ui.store

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_coupon.*
import me.yokeyword.fragmentation.SupportFragment

//优惠券列表
class CouponFragment : BaseFragment() {

    /**
     * The adapter takes its count from mFragments.size and its titles from this array by position,
     * so a title added without a fragment breaks indexing.
     */
    private val mTitles = arrayOf("未使用", "已使用", "已失效")
    private val mFragments = arrayOfNulls<SupportFragment>(3)

    override fun attachLayoutRes(): Int = R.layout.fragment_coupon

    override fun initView(view: View) {
        // Each index matches its tab position, e.g. page 1 gets getInstance(1) under the second
        // title.
        mFragments[0] = CouponListFragment.getInstance(0)
        mFragments[1] = CouponListFragment.getInstance(1)
        mFragments[2] = CouponListFragment.getInstance(2)
        initViewPager()
    }

    override fun lazyLoad() {
    }

    private fun initViewPager() {
        // With three pages, a limit of 2 keeps every page alive from any position; from page 0,
        // pages 1 and 2 are both within two steps.
        vp.offscreenPageLimit = 2
        // childFragmentManager is used because the pages are nested inside this fragment.
        vp.adapter = MyPagerAdapter(childFragmentManager)
        tl_type.setTabData(mTitles)
        // Tapping a tab moves the pager.
        tl_type.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swiping the pager updates the selected tab, which completes the two-way sync.
            override fun onPageSelected(position: Int) {
                tl_type.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // The pager opens on the first page.
        vp.currentItem = 0
    }

    private inner class MyPagerAdapter internal constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * getItem returns the instances built in initView instead of creating new ones on each
         * call.
         */
        override fun getItem(position: Int): Fragment {
            return mFragments[position]!!
        }
    }

    companion object {
        fun getInstance(bundle: Bundle?): CouponFragment {
            val fragment = CouponFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
