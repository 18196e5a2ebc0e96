/*
 * Shows the trip settings screen: a navigation choice and two switches held in Preference-backed
 * properties, plus rows that open the offline map activity and the screen settings fragment.
 * initView first fills each row from the stored values and then attaches listeners that write
 * changes back. The navigation row opens a menu dialog that stores the picked label and shows it
 * in the same row.
 */
package com.briberix.app.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.allen.library.SuperTextView
import com.amap.api.maps.offlinemap.OfflineMapActivity
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.utils.Preference
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class SettingTripFragment : BaseFragment() {

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_setting_trip
    }

    override fun lazyLoad() {
    }

    /**
     * The stored label is also shown as-is in the stv_nav row, so it should match one of the menu
     * labels in chooseNav.
     */
    var nav: String by Preference("nav", "内置导航")
    var voice: Boolean by Preference("voice", true)
    var autoPause: Boolean by Preference("auto_pause", true)

    companion object {
        // The bundle becomes the fragment's arguments; this fragment never reads them.
        fun getInstance(bundle: Bundle?): SettingTripFragment {
            val fragment = SettingTripFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 选择导航
     */
    private fun chooseNav() {
        val menus = arrayOf("内置导航", "高德导航", "百度导航")
        QMUIDialog.MenuDialogBuilder(activity)
            .addItems(menus) { dialog, which ->
                when (which) {
                    0 -> {
                        nav = "内置导航"
                        view!!.findViewById<SuperTextView>(R.id.stv_nav).setRightString("内置导航")
                    }
                    1 -> {
                        nav = "高德导航"
                        view!!.findViewById<SuperTextView>(R.id.stv_nav).setRightString("高德导航")
                    }
                    else -> {
                        nav = "百度导航"
                        view!!.findViewById<SuperTextView>(R.id.stv_nav).setRightString("百度导航")
                    }
                }
                dialog.dismiss()
            }
            .show()
    }

    override fun initView(view: View) {
        // Switch states are set before their listeners are attached, so filling the rows here does
        // not write back to the stored values.
        this.view!!.findViewById<SuperTextView>(R.id.stv_nav).setRightString(nav)
        this.view!!.findViewById<SuperTextView>(R.id.stv_voice).setSwitchIsChecked(voice)
        this.view!!.findViewById<SuperTextView>(R.id.stv_pause).setSwitchIsChecked(autoPause)
        this.view!!.findViewById<SuperTextView>(R.id.stv_voice).setSwitchCheckedChangeListener { buttonView, isChecked ->
            voice = isChecked
        }
        this.view!!.findViewById<SuperTextView>(R.id.stv_pause).setSwitchCheckedChangeListener { buttonView, isChecked ->
            autoPause = isChecked
        }
        this.view!!.findViewById<SuperTextView>(R.id.stv_offline_map).setOnClickListener {
            startActivity(Intent(App.getInstance(), OfflineMapActivity::class.java))
        }

        this.view!!.findViewById<SuperTextView>(R.id.stv_nav).setOnClickListener {
            chooseNav()
        }

        this.view!!.findViewById<SuperTextView>(R.id.stv_screen).setOnClickListener {
            start(SettingScreenFragment.getInstance(null))
        }
    }

}
