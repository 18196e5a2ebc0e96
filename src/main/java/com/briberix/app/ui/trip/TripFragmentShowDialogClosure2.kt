package com.briberix.app.ui.trip

import android.app.Dialog
import android.view.View

internal class TripFragmentShowDialogClosure2(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
