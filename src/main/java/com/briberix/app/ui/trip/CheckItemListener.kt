/*
 * Records the tapped row as the builder's checked index, so a later confirm action can read
 * builder.checkedIndex.
 */
package com.briberix.app.ui.trip

import android.content.DialogInterface

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * 设置选中监听
 */
internal class CheckItemListener(private val builder: QMUIDialog.CheckableDialogBuilder) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        builder.setCheckedIndex(i)
    }
}
