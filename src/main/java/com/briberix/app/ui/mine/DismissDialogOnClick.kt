/*
 * Click listener that closes the given bottom sheet, whichever view was clicked.
 */
package com.briberix.app.ui.mine

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissDialogOnClick(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
