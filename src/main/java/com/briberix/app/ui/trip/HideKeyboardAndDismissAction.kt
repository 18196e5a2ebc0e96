/*
 * Dialog action for edit-text dialogs. It hides the soft keyboard of the builder's edit text
 * first, while the dialog is still shown, and then dismisses the dialog.
 */
package com.briberix.app.ui.trip

import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * 隐藏键盘并dismiss
 */
internal class HideKeyboardAndDismissAction(private val builder: QMUIDialog.EditTextDialogBuilder) :
    QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        QMUIKeyboardHelper.hideKeyboard(builder.editText)
        dialog.dismiss()
    }
}
