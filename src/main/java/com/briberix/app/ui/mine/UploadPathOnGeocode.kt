/*
 * Reverse-geocode listener for uploading a locally stored path from PathsLocalFragment. A usable
 * result becomes the request's end address, and the travel info is uploaded, with OnPathUploaded
 * handling success. Any other result shows a retry toast and pops the fragment.
 */
package com.briberix.app.ui.mine

import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.core.AMapException
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.RecordBean
import com.briberix.app.mvp.model.req.TravelInfoReq
import io.reactivex.rxkotlin.addTo

/**
 *  @Package: com.briberix.app.ui.mine
 *  @Description: 上传轨迹结果回调
 */
class UploadPathOnGeocode(
    internal val fragment: PathsLocalFragment,
    internal val req: TravelInfoReq,
    internal val bean: RecordBean,
    internal val index: Int
) : GeocodeSearch.OnGeocodeSearchListener {

    override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
        var mRegeocode: RegeocodeAddress? = null
        if (result != null) mRegeocode = result.regeocodeAddress
        // All three must hold: the success code, a non-null address and a non-empty formatted
        // address; otherwise the else branch runs.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && mRegeocode != null && !mRegeocode.formatAddress.isNullOrEmpty()) {
            var address: String = mRegeocode.formatAddress
            // Each administrative name is removed wherever it occurs, so only the remainder of the
            // formatted address is stored.
            address = address.replace(mRegeocode.province, "")
            address = address.replace(mRegeocode.city, "")
            address = address.replace(mRegeocode.district, "")
            address = address.replace(mRegeocode.township, "")
            req.endAddress = address
            // For one-key records, the trimmed address is also stored as the original end address.
            if (bean.isOneKey) {
                req.oriEndAddress = address
            }
            RetrofitHelper.service.uploadTravelInfo(req)
                .sss(fragment, false, OnPathUploaded(this))
                .addTo(fragment.disposable())
        } else {
            showToast(fragment, "网络不佳，请稍后重新上传")
            fragment.pop()
        }
    }

    /**
     * Forward geocoding results are not used here.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, resultCode: Int) {}
}
