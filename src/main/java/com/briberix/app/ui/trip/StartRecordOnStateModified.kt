/*
 * Success callback after a travel's state is changed: it may post a RfreshEvent, then replaces
 * ApplyFragment with a RecordFragment built from the unTravelInfo bundle.
 */
package com.briberix.app.ui.trip

import com.briberix.app.event.RfreshEvent
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.UnTravelInfo
import org.greenrobot.eventbus.EventBus

internal class StartRecordOnStateModified(
    private val fragment: ApplyFragment,
    private val unTravelInfo: UnTravelInfo
) :
    (HttpResult<Any>) -> Unit {
    override fun invoke(it: HttpResult<Any>) {
        // The event is posted only when the adapter holds one item or none, for example when the
        // last pending item was just started.
        if (fragment.mAdapter.getData().size <= 1) {
            EventBus.getDefault()
                .post(RfreshEvent())
        }
        fragment.startWithPop(
            RecordFragment.getInstance(
                fragment.getBundle(
                    unTravelInfo
                )
            )
        )
    }
}
