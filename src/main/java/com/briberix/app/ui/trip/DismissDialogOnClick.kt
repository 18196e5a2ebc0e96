/*
 * Click listener that dismisses the given dialog; the clicked view may be null.
 */
package com.briberix.app.ui.trip

import android.app.Dialog
import android.view.View

internal class DismissDialogOnClick(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
