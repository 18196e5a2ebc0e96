/*
 * Stateless QMUI dialog action whose only effect is to dismiss the dialog its button belongs to.
 */
package com.briberix.app.ui.trip

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * 用于关闭QMUI弹窗的监听
 */
internal object DismissDialogAction : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
