/*
 * Lets the user pick a place by panning an AMap map under a pin fixed at the screen center, then
 * sends that place back to the previous screen. The camera starts at the "lat"/"lon" arguments,
 * and the pin is added once the map has loaded. Each finished camera move reads the pin's position
 * into latlon and starts an async reverse-geocode. onRegeocodeSearched shows the trimmed address
 * in tv_address. The confirm button posts latlon and that text as a MapChooseEvent, then pops the
 * fragment.
 */
package com.briberix.app.ui.trip

import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Tip
import com.amap.api.services.core.AMapException
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.MapChooseEvent
import com.briberix.app.ext.showToast
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import org.greenrobot.eventbus.EventBus

class MapChooseFragment : BaseFragment(), GeocodeSearch.OnGeocodeSearchListener {

    lateinit var address:String
    lateinit var geocoderSearch: GeocodeSearch
    /**
     * Assigned only in addScreenMarker, after the map has loaded; the camera listener reads it.
     */
    lateinit var markerStart:Marker
    var aMap: AMap? = null
    /**
     * Starts at the argument point in lazyLoad, then follows the pin after each camera move; it is
     * the position sent on confirm.
     */
    var latlon: LatLonPoint? = null


    companion object {
        /**
         * The bundle should carry "lat" and "lon" doubles; missing keys fall back to 0.0 when
         * read.
         */
        fun getInstance(bundle: Bundle?): MapChooseFragment {
            val fragment = MapChooseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_map_choose
    }

    /**
     * 在地图中心添加屏幕中心marker
     */
    private fun addScreenMarker() {
        val target = aMap!!.cameraPosition.target
        // Converts the camera target, the map center, to pixels so the marker can be pinned at
        // that screen spot.
        val screenPosition: Point = aMap!!.projection.toScreenLocation(target)
        markerStart = aMap!!.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
            .icon(
                BitmapDescriptorFactory
                    .fromResource(
                        R.mipmap.ic_pin_point
                    )
            )
        )
        //设置Marker在屏幕上,不跟随地图移动
        markerStart.setPositionByPixels(
            screenPosition.x,
            screenPosition.y
        )
    }

    override fun initView(view: View) {
        // The null check stops a repeat initView from moving the camera back to the argument
        // point.
        if (aMap == null) {
            aMap = this.view!!.findViewById<MapView>(R.id.mapView).map
            aMap!!.moveCamera(
               CameraUpdateFactory.newLatLngZoom(
                   LatLng(arguments!!.getDouble("lat", 0.0), arguments!!.getDouble("lon", 0.0)), 16f)
            )
        }
        aMap!!.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            override fun onMapLoaded() {
                addScreenMarker()
            }
        })
        geocoderSearch= GeocodeSearch(_mActivity)
        geocoderSearch.setOnGeocodeSearchListener(this)
        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }

            // The marker is pinned by pixels, so after a pan its position is the geographic point
            // now under the screen center.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                latlon = LatLonPoint(
                    markerStart.position.latitude,
                    markerStart.position.longitude
                )
                val query =
                    RegeocodeQuery(latlon, 200f, "autonavi")
                geocoderSearch!!.getFromLocationAsyn(query)

            }
        })

        this.view!!.findViewById<QMUIRoundButton>(R.id.bt_sure).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val tip = Tip()
                tip.setPostion(latlon)
                // Takes whatever tv_address shows, including the "附近" suffix, or the layout's text
                // if no result has arrived yet.
                tip.setName(this@MapChooseFragment.view!!.findViewById<TextView>(R.id.tv_address).text.toString())
                EventBus.getDefault().post(MapChooseEvent(tip))
                pop()
            }
        })

    }
    override fun lazyLoad() {
        // No camera move has finished at this point, so the starting point is geocoded here. This
        // uses geocoderSearch, which initView creates.
        latlon = LatLonPoint(arguments!!.getDouble("lat",0.0),arguments!!.getDouble("lon",0.0))
        val query = RegeocodeQuery(latlon, 200f, "autonavi")
        geocoderSearch!!.getFromLocationAsyn(query)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<MapView>(R.id.mapView)?.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<MapView>(R.id.mapView).onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Other codes show a toast. A success without an address leaves the shown text unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result?.regeocodeAddress != null
                && result?.regeocodeAddress?.formatAddress != null
            ) {
                // 去掉省、市、区、乡镇，只保留详细地址
                var strProvince = result.regeocodeAddress.formatAddress
                // Example: "A省B市C区D街道E路1号", with province A省, city B市, district C区 and township
                // D街道, leaves "E路1号".
                strProvince = strProvince.replace(result.regeocodeAddress.province, "")
                strProvince = strProvince.replace(result.regeocodeAddress.city, "")
                strProvince = strProvince.replace(result.regeocodeAddress.district, "")
                strProvince = strProvince.replace(result.regeocodeAddress.township, "")
                // If nothing is left, only province and city are removed, so the example would
                // keep "C区D街道E路1号".
                if (TextUtils.isEmpty(strProvince)) {
                    strProvince = result.regeocodeAddress.formatAddress.replace(result.regeocodeAddress.province, "")
                    strProvince = strProvince.replace(result.regeocodeAddress.city, "")
                }
                val address = strProvince
                // Adds "附近" ("nearby") because the point is only approximate.
                view?.findViewById<TextView>(R.id.tv_address)?.text =address+"附近"
            }

        } else {
            showToast("未搜索到此处的地理信息")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Passes the map's state into the fragment's saved bundle.
        view!!.findViewById<MapView>(R.id.mapView)?.onSaveInstanceState(outState)
    }

}
