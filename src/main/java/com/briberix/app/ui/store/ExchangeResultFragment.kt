/*
 * Shows the outcome of an exchange. The name, time, id and remaining integral come from the
 * arguments bundle built by the caller and are written into the row views, and the continue button
 * pops this fragment off the stack.
 */
package com.briberix.app.ui.store

import android.os.Bundle
import android.view.View
import com.allen.library.SuperTextView
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class ExchangeResultFragment : BaseFragment() {
    override fun lazyLoad() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_exchage_result
    }

    companion object {
        fun getInstance(bundle: Bundle?): ExchangeResultFragment {
            val fragment = ExchangeResultFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        // Missing keys fall back to an empty string or 0L, but arguments itself must be set, so
        // create this fragment through getInstance.
        val name = arguments!!.getString("name", "")
        val time = arguments!!.getString("time", "")
        val id = arguments!!.getLong("id", 0L)
        val integral = arguments!!.getLong("integral", 0L)
        requireView().findViewById<SuperTextView>(R.id.stv_id).setRightString(id.toString())
        requireView().findViewById<SuperTextView>(R.id.stv_surplus).setRightString(integral.toString())
        // Keeps the first 16 characters of time and turns each T into a space, so time must have
        // at least 16 characters.
        requireView().findViewById<SuperTextView>(R.id.stv_time).setRightString(time.substring(0, 16).replace("T", " "))
        requireView().findViewById<SuperTextView>(R.id.stv_other).setRightString(name)
        requireView().findViewById<QMUIRoundButton>(R.id.bt_check).setOnClickListener {

        }
        requireView().findViewById<QMUIRoundButton>(R.id.bt_continue).setOnClickListener {
            pop()
        }


    }
}
