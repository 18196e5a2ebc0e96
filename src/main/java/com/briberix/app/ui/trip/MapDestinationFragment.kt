/*
 * Lets the user pick a driving destination, either by dragging the map under a fixed centre pin or
 * by choosing from search suggestions and saved history. When the camera stops, the pin's
 * coordinates are reverse-geocoded into latlon and shown in tv_address; the confirm button turns
 * that into a Tip. Text typed into the search box requests input tips for the city, and an empty
 * box shows the cached history instead. Picking a list item saves it to history first; both paths
 * end in startNav, which opens route planning and pops back to RecordFragment.
 */
package com.briberix.app.ui.trip

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.core.AMapException
import com.briberix.app.R
import com.briberix.app.adapter.GaodeMapSearchAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.showToast
import com.briberix.app.mvp.model.bean.MapSearchHistoryListData
import com.briberix.app.utils.OfflineUtil
import com.briberix.app.widget.ClearEditText
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Acts as the listener for input tips, list item clicks and geocoding, so the SDK results come
 * back into the methods below.
 */
class MapDestinationFragment : BaseFragment(), Inputtips.InputtipsListener, GaodeMapSearchAdapter.SearchListItemListener, GeocodeSearch.OnGeocodeSearchListener {
    lateinit var geocoderSearch: GeocodeSearch
    /**
     * Last point sent for reverse geocoding; the confirm button navigates to it, so it is null
     * until lazyLoad or a camera move sets it.
     */
    var latlon: LatLonPoint ? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_map_destination
    }

    val current: Tip = Tip()
    var tipList = ArrayList<Tip>()
    var historyListData: ArrayList<Tip> = ArrayList()
    var mapView: TextureMapView?=null
    var aMap: AMap?=null
    var mHistoryAdapter: GaodeMapSearchAdapter?=null
    var keyWord: String? = null
    lateinit var markerStart:Marker
    lateinit var mHistoryFooterView:View

    override fun initView(view: View) {
        initAdapter()
        mapView = view.findViewById(R.id.mapview)
        if(aMap == null) {
            aMap = mapView!!.map
            // The arguments bundle is required here; missing "lat"/"lon" keys fall back to 0.0,
            // and the camera starts at zoom 16.
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(arguments!!.getDouble("lat",0.0),
                arguments!!.getDouble("lon",0.0)),16F))
        }
        // The pin is added only after the map has loaded, because addScreenMarker converts the
        // camera target to screen pixels.
        aMap!!.setOnMapLoadedListener {
            addScreenMarker()
        }
        geocoderSearch = GeocodeSearch( _mActivity )
        geocoderSearch.setOnGeocodeSearchListener(this)
        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener{
            override fun onCameraChangeFinish(p0: CameraPosition?) {
                // The pin is fixed to a screen pixel, so after a pan its position is the
                // geographic point now under the screen centre.
                latlon = LatLonPoint(markerStart.position.latitude, markerStart.position.longitude)
                // Asks for an address within 200 metres of the point, with the coordinates in the
                // AMap system.
                var query: RegeocodeQuery = RegeocodeQuery(latlon, 200f, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query)
            }

            override fun onCameraChange(p0: CameraPosition?) {

            }

        })

        initListener()
    }

    private fun initListener() {
        requireView().findViewById<QMUIRoundButton>(R.id.bt_sure).setOnClickListener {
            var tip = Tip()
            // The name is whatever address text is on screen; if latlon is still null, the tip has
            // no point and startNav does nothing.
            tip.setPostion(latlon)
            tip.name = requireView().findViewById<TextView>(R.id.tv_address).text.toString()
            startNav(tip)
        }

        requireView().findViewById<ClearEditText>(R.id.et_search).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Each edit starts a new search; a fixed default city is used when the arguments
                // carry no "city".
                search(s.toString(), arguments?.getString("city", "宁波市"))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Focus only switches to the results list; losing focus does not bring the map back.
        requireView().findViewById<ClearEditText>(R.id.et_search).onFocusChangeListener = View.OnFocusChangeListener { p0, p1 ->
            if(p1) {
                requireView().findViewById<LinearLayout>(R.id.ll_results).visibility = View.VISIBLE
                requireView().findViewById<TextureMapView>(R.id.mapview).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_address).visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // TextureMapView must receive the host's lifecycle calls; the forwarding methods below
        // pass them on.
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mapView?.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Takes the formatted address and removes the province, city, district and township from
        // it, leaving the street part. For example, "ProvCityDistTownRoad 5" becomes "Road 5". If
        // nothing is left, only the province and city are removed, so "ProvCityDistTown" becomes
        // "DistTown".
        if(rCode == AMapException.CODE_AMAP_SUCCESS) {
            result?.regeocodeAddress?.formatAddress?.let {
                var address = result.regeocodeAddress.formatAddress.replace(result.regeocodeAddress.province, "")
                    .replace(result.regeocodeAddress.city, "")
                    .replace(result.regeocodeAddress.district, "")
                    .replace(result.regeocodeAddress.township, "")
                if(TextUtils.isEmpty(address)) {
                    address = result.regeocodeAddress.formatAddress.replace(result.regeocodeAddress.province, "")
                        .replace(result.regeocodeAddress.city, "")
                }
                view?.findViewById<TextView>(R.id.tv_address)?.text = address + "附近"
            }
        } else {
            // Any non-success code shows a toast and leaves the previous address text in place.
            showToast("未搜索到此处的地理信息")
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

    companion object {
        fun getInstance(bundle: Bundle?):MapDestinationFragment {
            val fragment = MapDestinationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Requires initView to have run, since geocoderSearch is set there. tipList and
     * historyListData become the same list object. The start point is reverse-geocoded so an
     * address appears before any pan.
     */
    override fun lazyLoad() {
        val data = OfflineUtil.getCacheHistoryListData()
        historyListData = data.list
        tipList = historyListData
        updateTips(tipList, true)
        latlon = LatLonPoint(arguments!!.getDouble("lat",0.0),
            arguments!!.getDouble("lon",0.0))
        var query: RegeocodeQuery = RegeocodeQuery(latlon, 200f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query)
    }

    /**
     * 添加中心点
     */
    private fun addScreenMarker() {
        val target = aMap!!.getCameraPosition().target
        val screenPosition = aMap!!.getProjection().toScreenLocation(target)
        val markerStartOptions = BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_point)
        // Anchored at the icon's centre so the pin's tip rests on the screen point.
        markerStart = aMap!!.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(markerStartOptions)
        )
        markerStart.setPositionByPixels(screenPosition.x, screenPosition.y)
    }

    private fun initAdapter() {
        mHistoryFooterView = layoutInflater.inflate(R.layout.map_search_history_footer, null)
        // The footer is added before the adapter is set, which older ListView versions require.
        requireView().findViewById<ListView>(R.id.lv_history).addFooterView(mHistoryFooterView)
        // At this point the adapter holds the initial empty tipList; updateTips replaces that list
        // later.
        mHistoryAdapter = GaodeMapSearchAdapter(_mActivity, tipList, this)
        requireView().findViewById<ListView>(R.id.lv_history).adapter = mHistoryAdapter
    }

    override fun onItemClick(adapter: GaodeMapSearchAdapter?, view: View?, position: Int) {
        var tip = (mHistoryAdapter?.getItem(position)) as Tip
        saveData(tip)
        startNav(tip)
    }

    private fun saveData(tip: Tip) {
        // The list is edited in place, so if it is the adapter's current list, the displayed
        // history changes with it. Whether duplicates are removed depends on Tip's equals.
        historyListData.add(0, tip)
        // drop duplicates while keeping the newest entry first
        val set = LinkedHashSet<Tip>(historyListData)
        historyListData.clear()
        historyListData.addAll(set)
        val data = MapSearchHistoryListData()
        data.setList(historyListData)
        OfflineUtil.setCacheHistoryListData(data)
    }

    private fun search(newText: String?, city: String?) {
        keyWord = newText
        // An empty box (the ✕ clear action or deleting all the text) switches back to history. A
        // null argument throws here, but afterTextChanged always passes a string.
        if (newText!!.length == 0) {
            updateTips(historyListData, true)
        } else {
            val inputquery = InputtipsQuery(newText, city)
            // Suggestions are restricted to the given city.
            inputquery.cityLimit = true
            val inputTips = Inputtips(context, inputquery)
            // keyWord holds the newest text, so late replies are dropped. For example, if you type
            // "a" then "ab", a reply for "a" that arrives afterwards is ignored because keyWord is
            // "ab".
            inputTips.setInputtipsListener { tips, code -> if (newText == keyWord) onGetInputtips(tips, code) }
            inputTips.requestInputtipsAsyn()

        }
    }

    fun updateTips(tips: ArrayList<Tip>, isHistory: Boolean) {
        // The header label tells history apart from live suggestions.
        requireView().findViewById<TextView>(R.id.tv_result_type).text = if (isHistory) "历史记录" else "搜索记录"
        mHistoryAdapter?.list = tips
        mHistoryAdapter?.let {
            it.notifyDataSetChanged()
        }
    }

    override fun onGetInputtips(tips: MutableList<Tip>?, code: Int) {
        // The result code is not checked; any non-null list replaces the shown items, and a null
        // list leaves them unchanged.
        if (tips != null) {
            updateTips(ArrayList(tips), false)
        }
    }

    private fun startNav(tip: Tip) {
        // Tips without coordinates, such as some keyword suggestions, cannot be routed to, so the
        // method returns.
        val point = tip.point ?: return
        // The POI id is left empty; only the name and position describe the destination.
        val poi = Poi(tip.name, LatLng(point.latitude, point.longitude), "")
        AmapNaviPage.getInstance()
            .showRouteActivity(context, AmapNaviParams(null, null, poi, AmapNaviType.DRIVER), null)
        popTo(RecordFragment::class.java,false)
    }

}
