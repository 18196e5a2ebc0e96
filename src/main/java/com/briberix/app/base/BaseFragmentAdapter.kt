/*
 * Feeds a fixed list of fragments and optional titles to a ViewPager through FragmentPagerAdapter.
 */
package com.briberix.app.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentAdapter : FragmentPagerAdapter {

    private var fragmentList: List<Fragment>? = ArrayList()
    private var mTitles: List<String>? = null

    constructor(fm: FragmentManager, fragmentList: List<Fragment>) : super(fm) {
        this.fragmentList = fragmentList
    }

    constructor(fm: FragmentManager, fragmentList: List<Fragment>, mTitles: List<String>) : super(fm) {
        this.mTitles = mTitles
        // setFragments runs after the property initializers, so fragmentList is still the empty
        // ArrayList and the removal transaction commits with nothing to remove before the new list
        // is stored.
        setFragments(fm, fragmentList, mTitles)
    }

    @SuppressLint("CommitTransaction")
    private fun setFragments(fm: FragmentManager, fragments: List<Fragment>, mTitles: List<String>) {
        this.mTitles = mTitles
        fragmentList?.let {
            val ft = fm.beginTransaction()
            it.forEach { item ->
                ft.remove(item)
            }
            ft.commitAllowingStateLoss()
            fm.executePendingTransactions()
        }
        fragmentList = fragments
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Without titles, as with the first constructor, every title is the empty string; with
        // titles, the list must be at least as long as the fragment list.
        return mTitles?.let { it[position] } ?: ""
    }
}
