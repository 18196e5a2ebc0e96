/*
 * Confirm action of the travel-type dialog. It puts the chosen type name and id into the map
 * search fragment's bundle. Driving with isAddCar set opens car management; any other choice
 * replaces the fragment with RecordFragment.
 */
package com.briberix.app.ui.trip

import com.briberix.app.mvp.model.bean.TravelTypeBean
import com.briberix.app.ui.mine.CarManageFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import java.util.ArrayList

/**
 *确认监听
 */
internal class TravelTypeConfirmAction(
    private val fragment: MapSearchFragment,
    private val items: Array<String>,
    private val builder: QMUIDialog.CheckableDialogBuilder,
    private val travelTypes: ArrayList<*>
) :
    QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        val bundle = fragment.getBundle(false)
        // items and travelTypes are read at the same checkedIndex, so they must share order and
        // length. Each travelTypes element must be a TravelTypeBean, or the cast throws.
        bundle.putString("type", items[builder.checkedIndex])
        bundle.putLong("travelTypeId", (travelTypes[builder.checkedIndex] as TravelTypeBean).travelTypeId)
        if (items[builder.checkedIndex] == "驾车" && fragment.isAddCar/*跳转到车辆管理*/) {
            bundle.putBoolean("isDirect", true)
            bundle.putBoolean("isCarAudit", fragment.isCarAudit)
            bundle.putString("title", "选择车辆")
            // start keeps MapSearchFragment under the car screen, while the other branch removes
            // it through startWithPop.
            fragment.start(CarManageFragment.getInstance(bundle))
            dialog.dismiss()
        } else {
            fragment.startWithPop(RecordFragment.getInstance(bundle))
            dialog.dismiss()
        }
    }
}
