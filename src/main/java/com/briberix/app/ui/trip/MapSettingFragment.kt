/*
 * Shows and edits map settings. Voice prompts and auto pause are toggled in place. Screen
 * settings, offline maps and the navigation destination open other screens. Both toggles take
 * their starting state from Preference-delegated properties and write back on each click, updating
 * the matching on/off label. Leaving through the toolbar's left button packs the voice, auto-pause
 * and screen-on values into a fragment result before popping.
 */
package com.briberix.app.ui.trip

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton

import androidx.cardview.widget.CardView

import com.amap.api.maps.offlinemap.OfflineMapActivity
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.showToast
import com.briberix.app.ui.mine.SettingScreenFragment
import com.briberix.app.utils.Preference
import com.briberix.app.widget.MyToolbar

class MapSettingFragment : BaseFragment() {

    companion object {
        /**
         * Attaches the given bundle as arguments. A null bundle leaves the arguments null, and
         * whatever is attached is later passed on to MapDestinationFragment.
         */
        fun getInstance(bundle: Bundle?): MapSettingFragment {
            val fragment = MapSettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read and written through the Preference delegate under key "voice", with a default of true.
     * Each voice toggle click assigns it.
     */
    var voiceOn by Preference("voice", true)
    var autoPause by Preference("auto_pause", true)
    /**
     * Called only from the toolbar's left-button callback. The bundle keys are "voice", "auto" and
     * "screen", which differ from the preference keys for the last two.
     */
    private fun setResult() {
        // A delegated local read when setResult runs, so it carries whatever "screen_on" returns
        // at that moment rather than a value captured when the fragment opened.
        val screenOn by Preference("screen_on", true)
        val bundle = Bundle()
        bundle.putBoolean("voice", voiceOn)
        bundle.putBoolean("auto", autoPause)
        bundle.putBoolean("screen", screenOn)
        setFragmentResult(-1, bundle)
    }
    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        // Toggle states and labels are set from the stored values before any click listener is
        // attached, so this setup triggers no handler.
        requireView().findViewById<ToggleButton>(R.id.tb_voice).isChecked = voiceOn
        requireView().findViewById<ToggleButton>(R.id.tb_auto).isChecked = autoPause
        if (voiceOn) {
            requireView().findViewById<TextView>(R.id.tv_voice).text = "on"
        } else {
            requireView().findViewById<TextView>(R.id.tv_voice).text = "off"
        }
        if (autoPause) {
            requireView().findViewById<TextView>(R.id.tv_auto).text = "on"
        } else {
            requireView().findViewById<TextView>(R.id.tv_auto).text = "off"
        }
        requireView().findViewById<MyToolbar>(R.id.toolbar).setOnLeftClickCallback {
            // The result has to be set before pop() so the caller receives it with the return.
            setResult()
            pop()
        }
        requireView().findViewById<CardView>(R.id.card_screen).setOnClickListener {
            start(SettingScreenFragment.getInstance(null))
        }
        requireView().findViewById<ToggleButton>(R.id.tb_voice).setOnClickListener {
            // isChecked already holds the new state when the click listener runs, so this branch
            // copies that state into the preference, the label and a toast.
            if (requireView().findViewById<ToggleButton>(R.id.tb_voice).isChecked) {
                voiceOn = true
                requireView().findViewById<TextView>(R.id.tv_voice).text = "on"
                showToast("语音开启")
            } else {
                voiceOn = false
                requireView().findViewById<TextView>(R.id.tv_voice).text = "off"
                showToast("语音关闭")
            }
        }
        requireView().findViewById<ToggleButton>(R.id.tb_auto).setOnClickListener {
            if (requireView().findViewById<ToggleButton>(R.id.tb_auto).isChecked) {
                autoPause = true
                requireView().findViewById<TextView>(R.id.tv_auto).text = "on"
                showToast("自动暂停开启")
            } else {
                autoPause = false
                requireView().findViewById<TextView>(R.id.tv_auto).text = "off"
                showToast("自动暂停关闭")
            }
        }
        requireView().findViewById<CardView>(R.id.card_offline_map).setOnClickListener {
            // Opens the AMap offline map activity, using App.instance rather than the fragment's
            // host as the Intent context.
            startActivity(Intent(App.instance, OfflineMapActivity::class.java))
        }
        requireView().findViewById<CardView>(R.id.card_nav).setOnClickListener {
            // Forwards this fragment's own arguments unchanged.
            start(MapDestinationFragment.getInstance(arguments))
        }
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_map_setting

    override fun lazyLoad() {

    }
}
