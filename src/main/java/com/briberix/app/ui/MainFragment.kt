/*
 * Runs the two-tab home screen. initView either loads new TripFragment and MineFragment instances
 * into one container, or reuses existing instances when a TripFragment child already exists. It
 * then calls initTab, which wires the bottom bar so selecting a tab shows its fragment and hides
 * the previous one. mFragments is shared state indexed by tab position, so the tab order in
 * initTab must match the slot order. A ChangeTabEvent from the event bus returns to the first tab.
 * Back presses need a second press within WAIT_TIME to finish the activity.
 */
package com.briberix.app.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.ChangeTabEvent
import com.briberix.app.ui.mine.MineFragment
import com.briberix.app.ui.trip.TripFragment
import com.briberix.app.widget.BottomBar
import com.briberix.app.widget.BottomBarTab
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.Subscribe

/**
 *
 *   项目主页
 *
 */

class MainFragment : BaseFragment() {
    companion object {
        fun getInstance(title: String): MainFragment {
            val fragment = MainFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Time in ms of the last back press that showed the toast. It starts at 0, so the first press
     * always shows the toast rather than exiting.
     */
    private var TOUCH_TIME: Long = 0
    private val WAIT_TIME = 2000L
    private val REQ_MSG = 10

    private fun initTab() {
        // Tabs are added in the same order as the mFragments slots: position 0 is trip and 1 is
        // mine.
        requireView().findViewById<BottomBar>(R.id.bottomBar)
            .addItem(BottomBarTab(activity, R.mipmap.ic_trip, "出行"))
            .addItem(BottomBarTab(activity, R.mipmap.ic_mine, "我的"))

        requireView().findViewById<BottomBar>(R.id.bottomBar).setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabSelected(position: Int, prePosition: Int) {
                // Bar positions index straight into mFragments. For example, tapping the second
                // tab after the first calls showHideFragment(mFragments[1], mFragments[0]).
                showHideFragment(mFragments[position], mFragments[prePosition])
            }

            override fun onTabUnselected(position: Int) {

            }

            override fun onTabReselected(position: Int) {


            }
        })
    }

    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        // An existing TripFragment child means the fragments were restored, so they are looked up
        // instead of loaded again, which would duplicate them.
        val tripFragment = findChildFragment(TripFragment::class.java)
        if (tripFragment == null) {

            mFragments[0] = TripFragment.getInstance("出行")
            mFragments[1] = MineFragment.getInstance("我的")
            // Show position 0 makes TripFragment the visible tab, and MineFragment is added
            // hidden.
            loadMultipleRootFragment(R.id.fl_container, 0,
                mFragments[0],
                mFragments[1])
        } else {

            // 这里我们是每次都返回同一个fragment实例（底层其实是查找出栈的所有fragment，找不到才重新创建新的）
            mFragments[0] = tripFragment
            mFragments[1] = findChildFragment(MineFragment::class.java)
        }
        initTab()
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_main


    /**
     * Holds the tab fragments by bottom bar position. initView fills it before initTab wires
     * listeners that read it.
     */
    private val mFragments = arrayOfNulls<SupportFragment>(4)

    /**
     * 切换回第一个标签页
     */

    @Subscribe
    fun logout(tabEvent: ChangeTabEvent) {
        // Both the visible fragment and the bar's selection are reset to index 0 so they stay in
        // step.
        showHideFragment(mFragments[0])
        requireView().findViewById<BottomBar>(R.id.bottomBar).setCurrentItem(0)
    }

    override fun onBackPressedSupport(): Boolean {
        // With WAIT_TIME at 2000, a press at t=10000 followed by one at t=11500 finishes the
        // activity (1500 < 2000). A second press at t=12500 instead restarts the window.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish()
        } else {
            TOUCH_TIME = System.currentTimeMillis()
            Toast.makeText(activity, "再点一次退出", Toast.LENGTH_SHORT).show()
        }
        // Returning true consumes every back press, so exiting only happens through finish above.
        return true
    }

    /**
     *   启用事件总线
     */
    override fun useEventBus(): Boolean = true
}
