/*
 * Handles the travel-info response for RecordPathPresenter. It stores the returned travel info on
 * the presenter and appends each reference record's latitude and longitude to presenter.oriList as
 * map points. It then asks the presenter for trace points, passing the info's service, terminal
 * and trip ids and 1 as the final argument.
 */
package com.briberix.app.mvp.presenter

import com.amap.api.maps.model.LatLng
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.TravelInfoResult

internal class OnTravelInfoLoaded(val presenter: RecordPathPresenter) : (HttpResult<TravelInfoResult>) -> Unit {
    // Request arguments used when the info request is repeated.
    lateinit var loginToken: String
    var travelId: Long = 0L

    override fun invoke(it: HttpResult<TravelInfoResult>) {
        presenter.info = it.data.travelInfo
        // A null or empty refRecordList adds no points, but the trace request below still runs.
        if (!presenter.info.refRecordList.isNullOrEmpty()) {
            presenter.info.refRecordList!!.forEach { ref ->
                presenter.oriList.add(LatLng(ref.latitude, ref.longitude))
            }
        }
        presenter.getTracePoints(
            presenter.info.serviceId,
            presenter.info.terminalId,
            presenter.info.tripId, 1
        )
    }
}
