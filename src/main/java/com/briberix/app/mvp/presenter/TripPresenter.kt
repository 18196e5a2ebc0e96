/*
 * Keeps a trip's start and origin positions and launches the next screen from them. saveLocation
 * stores a located point, and startTrip refuses to go on until the origin differs from the
 * defaults. It then packs both positions into a Bundle for the chosen fragment. getApply tells the
 * view whether to show the apply icon.
 */
package com.briberix.app.mvp.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.amap.api.services.core.LatLonPoint
import com.briberix.app.base.BasePresenter
import com.briberix.app.ext.ss
import com.briberix.app.mvp.contract.TripContract
import com.briberix.app.mvp.model.TripModel
import com.briberix.app.ui.MainFragment
import com.briberix.app.ui.trip.MapSearchFragment
import com.briberix.app.ui.trip.RecordFragment

class TripPresenter : BasePresenter<TripContract.Model, TripContract.View>(), TripContract.Presenter {
    /**
     * The start and ori fields begin equal; startTrip reads these default values as not located
     * yet.
     */
    var startLon = 121.554229
    var startLat = 29.869428
    var mlocationCity:String? = "宁波市"
    var startAddr = "天一广场"
    var oriStartLon = 121.554229
    var oriStartLat = 29.869428
    var oriStartAddr = "天一广场"
    override fun getApply(loginToken: String) {
        mModel?.getApply(loginToken)?.ss(mModel, mView, false) {
            // The view gets true when unTravelList is null or empty.
            mView?.showApplyIcon(it.data.unTravelList.isNullOrEmpty())
        }
    }

    override fun saveLocation(latLonPoint: LatLonPoint, address: String,city:String ,type: Int) {
        // Type 0 overwrites both pairs. Type 1 updates only the ori fields and the city. Any other
        // type changes nothing.
        if (type == 0) {
            startLat = latLonPoint.latitude
            startLon = latLonPoint.longitude
            startAddr = address
            mlocationCity = city
            oriStartLat = latLonPoint.latitude
            oriStartLon = latLonPoint.longitude
            oriStartAddr = address
        }
        if (type == 1) {
            oriStartLat = latLonPoint.latitude
            oriStartLon = latLonPoint.longitude
            oriStartAddr = address
            mlocationCity = city
        }
    }

    override fun startTrip(fragment: Fragment, which: Int) {
        // Only the ori fields are checked, so a start set without an origin still blocks the
        // launch.
        if (oriStartLon == 121.554229 || oriStartAddr == "天一广场") {
            mView?.showMsg("未定位成功，请先定位到当前位置")
            return
        }
        if (startAddr.isBlank()) {
            startAddr = oriStartAddr
        }
        val bundle = Bundle()
        bundle.putString("city", mlocationCity)
        bundle.putString("address", startAddr)
        bundle.putDouble("lat", startLat)
        bundle.putDouble("lon", startLon)
        bundle.putString("oriAddress", oriStartAddr)
        bundle.putDouble("oriLat", oriStartLat)
        bundle.putDouble("oriLon", oriStartLon)
        // A which of 0 opens the map search, and any other value opens the record screen; a
        // non-MainFragment throws ClassCastException.
        if (which == 0) {
            (fragment as MainFragment).start(MapSearchFragment.getInstance(bundle))
        } else {
            (fragment as MainFragment).start(RecordFragment.getInstance(bundle))
        }
    }

    override fun createModel(): TripContract.Model? = TripModel()
}
