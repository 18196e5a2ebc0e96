/*
 * Edits a name, phone and address passed in through the argument bundle and hands the edited
 * values back to the fragment that opened it. initView reads the three strings, picks the toolbar
 * title and fills the fields. The save button runs check first, and only a passing check sets the
 * result and pops. The bundle must not be null, because initView dereferences arguments with !!.
 */
package com.briberix.app.ui.store

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.showToast
import kotlinx.android.synthetic.main.fragment_edit_address.*

class AddressEditFragment : BaseFragment() {
    var name: String = ""
    var phone: String = ""
    var address: String = ""

    override fun attachLayoutRes(): Int = R.layout.fragment_edit_address

    override fun initView(view: View) {
        name = arguments!!.getString("name", "")
        phone = arguments!!.getString("phone", "")
        address = arguments!!.getString("address", "")
        // A non-empty incoming name means an existing entry, so it gets the edit title; name ""
        // gets the save title.
        if (name.isNotEmpty()) {
            toolbar.setTitle("编辑地址")
        } else {
            toolbar.setTitle("保存地址")
        }
        et_name.setText(name)
        et_phone.setText(phone)
        et_address.setText(address)

        bt_save.setOnClickListener {
            if (check()) {
                // hand the entered values back to the caller
                val bundle = Bundle()
                bundle.putString("name",et_name.text.toString())
                bundle.putString("phone",et_phone.text.toString())
                bundle.putString("address",et_address.text.toString())
                // The result is set before pop so the caller gets RESULT_OK and the bundle when
                // this fragment leaves the stack.
                setFragmentResult(Activity.RESULT_OK, bundle)
                pop()
            }
        }
    }

    // Whitespace-only input counts as missing, so "  " in any field blocks saving, but the values
    // that are saved are not trimmed.
    private fun check(): Boolean {
        if (et_name.text.toString().isBlank() || et_phone.text.toString().isBlank() || et_address.text.toString().isBlank()) {
            showToast("请输入完整信息后再进行保存")
            return false
        }
        return true
    }

    override fun lazyLoad() {
    }

    companion object {
        /**
         * The bundle becomes arguments as given, so a null bundle only fails later, in initView.
         */
        fun getInstance(bundle: Bundle?): AddressEditFragment {
            val fragment = AddressEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
