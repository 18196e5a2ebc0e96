/*
 * Reverse-geocode listener that finishes a record upload for RecordPathPresenter. A usable result
 * is trimmed into the request's end address, and the request is uploaded through the presenter's
 * model. On success the server message is shown, the local record is removed and the view is given
 * the new travel id. Any other result shows a retry message and pops the view.
 */
package com.briberix.app.mvp.presenter

import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.core.AMapException
import com.briberix.app.ext.ss
import com.briberix.app.mvp.model.bean.RecordBean
import com.briberix.app.mvp.model.req.TravelInfoReq

class UploadRecordOnGeocode(val presenter: RecordPathPresenter, private val req: TravelInfoReq, private val bean: RecordBean, val recordId: Long) :
    GeocodeSearch.OnGeocodeSearchListener {
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        val regeocodeAddress = regeocodeResult?.regeocodeAddress
        // Three conditions must all hold: the success code, a non-null address and a non-empty
        // formatted address. Anything else goes to the retry branch.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeAddress != null && !regeocodeAddress.formatAddress.isNullOrEmpty()) {
            // The province, city, district and township names are each removed wherever they
            // occur, and what is left of the formatted address becomes the end address.
            req.endAddress =
                regeocodeAddress.formatAddress.replace(regeocodeAddress.province, "").replace(regeocodeAddress.city, "")
                    .replace(regeocodeAddress.district, "").replace(regeocodeAddress.township, "")
            if (bean.isOneKey) {
                req.oriEndAddress = req.endAddress
            }
            // If mModel is null, nothing is uploaded and the view gets no message.
            presenter.mModel?.upload(req)?.ss(
                presenter.mModel,
                presenter.mView
            ) {
                presenter.mView?.showMsg(it.msg)
                presenter.mModel?.removeRecord(recordId)
                presenter.mView?.afterUpload(it.data.travelId)
            }
        } else {
            presenter.mView?.showMsg("网络不佳，请稍后重新上传")
            presenter.mView?.pop()
        }
    }

    /**
     * Forward geocoding results are not used by this listener.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
    }
}
