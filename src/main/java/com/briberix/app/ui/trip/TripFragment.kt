/*
 * Drives a trip screen built on an AMap map view. It shows the user's location, keeps a marker
 * pinned to the screen centre, and reverse-geocodes that centre whenever the camera settles,
 * handing addresses to the presenter through saveLocation. The map is obtained in
 * onActivityCreated, which must run before setUpMap or the camera listener can use aMap. MapView
 * lifecycle calls are forwarded from the fragment's own callbacks. Buttons start or resume a trip,
 * open the apply screen, dial support or launch a mini program, with flags read through Preference
 * deciding what the trip and apply buttons do. Login state is refreshed by lazyLoad and by
 * RfreshEvent on the EventBus, and each refresh updates the hint bar and requests apply data.
 */
package com.briberix.app.ui.trip

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.core.AMapException
import com.briberix.app.R
import com.briberix.app.base.BaseMvpFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.mvp.contract.TripContract
import com.briberix.app.mvp.presenter.TripPresenter
import com.briberix.app.ui.MainFragment
import com.briberix.app.ui.mine.LoginTypePhoneFragment
import com.briberix.app.ui.mine.WebviewFragment
import com.briberix.app.utils.GpsUtil
import com.briberix.app.utils.Preference
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.fragment_trip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TripFragment : BaseMvpFragment<TripContract.View, TripContract.Presenter>(), TripContract.View,AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Read and written through the Preference delegate under key is_recording. It switches the
     * trip button between startTrip mode 1 and mode 0, sets the button label on each
     * onSupportVisible, and blocks the apply screen while true.
     */
    private var isRecording: Boolean by Preference("is_recording", false)
    /**
     * Defaults to true, so the first press of the trip button shows the one-off hint dialog. It is
     * set false only when that dialog's open button is tapped, so cancelling the dialog shows the
     * hint again on the next press.
     */
    private var isFirst: Boolean by Preference("is_first_trip", true)
    /**
     * Recomputed from defaultCompanyId on every read; a value of zero hides the apply icon in
     * loginStatus.
     */
    private val applyId: Long get() = defaultCompanyId

    //------------地理定位-------------------//
    private var markerStart: Marker? = null
    lateinit var geocoderSearch: GeocodeSearch
    /**
     * Set from the centre marker just before each reverse-geocode query and read back in
     * onRegeocodeSearched, so a result is saved with whatever point was queried last.
     */
    lateinit var latlon: LatLonPoint
    lateinit var address: String
    /**
     * Set only by onMyLocationChange; onRegeocodeSearched checks isInitialized and uses the
     * geocode result's city until the first location fix arrives.
     */
    lateinit var city: String

    /**
     * Null until onActivityCreated takes it from mapView; later code dereferences it with !!, so
     * those paths assume the view has been created.
     */
    var aMap: AMap? = null

    private lateinit var dialog: AlertDialog

    /**
     * Only swaps the icon image: isEmpty selects the not-ready icon, otherwise the ready icon.
     * Whether the icon is visible at all is decided separately in loginStatus.
     */
    override fun showApplyIcon(isEmpty: Boolean) {
        if (isEmpty) {
            iv_apply.setImageResource(R.mipmap.ic_apply_unready)
        } else {
            iv_apply.setImageResource(R.mipmap.ic_apply_ready)
        }
    }


    companion object {
        /**
         * Stores the title under the key title in the arguments bundle, so it is restored when the
         * fragment is recreated.
         */
        fun getInstance(title: String): TripFragment {
            val fragment = TripFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): TripContract.Presenter = TripPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_trip


    /**
     * Only reverse geocoding is requested in this fragment, so this forward-geocode callback does
     * nothing.
     */
    @SuppressLint("SetTextI18n")
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
    }

    /**
     * Shows the login hint bar only when isLogin() is false, and shows the apply icon only when
     * applyId is non-zero. Called on lazy load and on every RfreshEvent, so both views follow the
     * latest login state.
     */
    private fun loginStatus(){
        if (isLogin()) {
            ll_login_hint.visibility = View.GONE
        } else {
            ll_login_hint.visibility = View.VISIBLE
        }

        if (applyId != 0L ){
            iv_apply.visibility = View.VISIBLE
        }else{
            iv_apply.visibility = View.GONE
        }
    }

    /**
     * Applies UI settings and a custom location style, then registers this fragment for location
     * changes. Because LOCATION_TYPE_LOCATE locates once and centres the map, this is re-run from
     * the position button and from onSupportVisible to re-centre on the user.
     */
    private fun setUpMap() {
        aMap!!.uiSettings.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示
        aMap!!.uiSettings.isZoomControlsEnabled = false
        aMap!!.uiSettings.isRotateGesturesEnabled = false//禁止地图旋转
        aMap!!.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))//定位蓝点图标
        //定位一次，且将视角移动到地图中心点
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255))// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(1.0f)// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180))// 设置圆形的填充颜色
        aMap?.myLocationStyle = myLocationStyle
        aMap?.setOnMyLocationChangeListener(this)// 设置定位监听
    }

    /**
     * Inflates dialog_mini_program into a plain Dialog with a transparent window background, so
     * only the layout's own shape is visible.
     */
    private fun showDialog(){
        val view: View = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_mini_program, null)
        val bt_open = view.findViewById<Button>(R.id.bt_open)
        val iv_close = view.findViewById<ImageView>(R.id.ivClose)
        val builder: Dialog = Dialog(_mActivity)
        builder.setContentView(view)
        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        builder.show()

        bt_open.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val api =
                    WXAPIFactory.createWXAPI(context!!, "YOUR_WECHAT_APP_ID")
                val req =
                    WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                // The login token is appended to the mini program path as the LoginToken query
                // parameter.
                req.path =
                    "pages/index/index?LoginToken=${loginToken}" //拉起小程序页面的可带参路径
                req.miniprogramType =
                    WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 正式版
                api.sendReq(req)
                // Closed right after sendReq, and the return value of sendReq is not checked.
                builder.dismiss()
            }

        })

        iv_close.setOnClickListener(DismissDialogOnClick(builder))
    }


    override fun initView(view: View) {
        super.initView(view)

        iv_service.setOnClickListener {
            // Confirming starts ACTION_DIAL, which only prefills the dialer and so needs no call
            // permission.
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("联系客服")
                .setMessage("400-555-0100")
                .addAction("取消", DismissDialogAction)
                .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"))
                    startActivity(intent)
                    dialog.dismiss()
                })
                .show()
        }

        iv_position.setOnClickListener {
            setUpMap()
        }

        //弹窗
        iv_approval.setOnClickListener {
            showDialog()
        }


        //申请审核
        iv_apply.setOnClickListener {
            // A running trip blocks a new application. Otherwise the parent opens ApplyFragment
            // with a null argument; the cast assumes this fragment is hosted in a MainFragment.
            if (isRecording) {
                showToast("您当前有正在进行中的行程，请先结束该行程")
            } else {
                (parentFragment as MainFragment).start(ApplyFragment.getInstance(null))
            }
        }

        //开始行程/结束行程
        bt_go.setOnClickListener {
            // Disabled first so repeated taps cannot open several dialogs or start several trips.
            // Each dialog path re-enables it on cancel or action, and onSupportVisible re-enables
            // it when the screen is shown again.
            bt_go.isEnabled = false
            if (GpsUtil.isOPen(_mActivity)) {
                if (isFirst) {
                    val builder = QMUIDialog.CustomDialogBuilder(context)
                    // Outside taps cannot close the dialog; a back press cancels it, and the
                    // cancel listener then re-enables the trip button.
                    builder.setLayout(R.layout.dialog_first_hint).setCanceledOnTouchOutside(false)
                    val firstHintDialog = builder.create()
                    firstHintDialog.setOnCancelListener { bt_go.isEnabled = true }
                    firstHintDialog.findViewById<View>(R.id.bt_open)?.setOnClickListener {
                        // Cleared before navigating, so the hint stops appearing once the user has
                        // opened the help page.
                        isFirst = false
                        val bundle: Bundle = Bundle()
                        bundle.putString("title", "开启白名单")
                        bundle.putString("url", "http://www.carfaq.example/faq/")
                        (parentFragment as MainFragment).start(
                            WebviewFragment.getInstance(
                                bundle
                            )
                        )
                        firstHintDialog.dismiss()
                    }
                    firstHintDialog.show()
                } else {

                    // Mode 1 is sent when a trip is already recording and mode 0 to start a new
                    // one. If there is no parent fragment nothing is sent, and the button stays
                    // disabled until the next onSupportVisible.
                    if (isRecording) {
                        parentFragment?.let {
                            mPresenter?.startTrip(it, 1)
                        }
                    } else {
                        parentFragment?.let {
                            mPresenter?.startTrip(it, 0)
                        }
                    }

                }

            } else {
                // Without GPS no trip is started. Both actions re-enable the button, and the
                // confirm action first opens the system location settings.
                QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("您的GPS未打开")
                    .setMessage("GPS未开启，无法进行定位，请先打开gps权限")
                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ ->
                        dialog.dismiss()
                        bt_go.isEnabled = true
                    })
                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                        val intent =
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(intent)
                        dialog.dismiss()
                        bt_go.isEnabled = true
                    })
                    .show()
            }


        }


        //登录注册
        tv_login.setOnClickListener {
            (parentFragment as MainFragment).start(
                LoginTypePhoneFragment.getInstance("注册"))
        }
    }

    /**
     * Refreshes the login views on first visibility and fetches apply data only for a logged-in
     * user, passing that user's token.
     */
    override fun lazyLoad() {
        loginStatus()
        if (isLogin()){
            mPresenter?.getApply(loginToken)
        }
    }

    /**
     * Delivered on the main thread because it touches views; every RfreshEvent repeats the
     * lazyLoad work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(rfreshEvent: RfreshEvent) {
        loginStatus()
        if (isLogin()){
            mPresenter?.getApply(loginToken)
        }
    }

    /**
     * Opts this fragment into EventBus so that loginChange can receive RfreshEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * mapView.onCreate receives the saved state before the map is read. The null check keeps the
     * initial camera move and setUpMap from running again while aMap is already set. The camera
     * starts at a fixed point at zoom 17, the same zoom used for every location fix.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //获取地图控件引用
        mapView?.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = mapView!!.map
            val zoomPosition = CameraUpdateFactory.newLatLngZoom(
                com.amap.api.maps.model.LatLng(29.869428, 121.554229),
                17f
            )//设置缩放级别
            aMap!!.moveCamera(zoomPosition)
            setUpMap()
        }

        // Once the map has loaded, the centre marker is placed at the camera target.
        aMap?.setOnMapLoadedListener { addScreenMarker() }//添加显示标记

        //------地理定位--- 逆地理编码results：
        geocoderSearch = GeocodeSearch(_mActivity)
        geocoderSearch.setOnGeocodeSearchListener(this)

        // Only onCameraChangeFinish does any work, so geocoding runs once per settled pan rather
        // than on every frame of the movement.
        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {}
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                // If the marker does not exist yet, geocoding is skipped and addScreenMarker
                // creates the marker.
                if (markerStart != null) {
                    val latitude = markerStart!!.position.latitude
                    val longitude = markerStart!!.position.longitude
                    latlon = LatLonPoint(latitude, longitude)
                    //创建一个地理编码查询条件
                    //第三个参数表示坐标系类型 autonavi高德、gps国际
                    //第一个参数所需查询的点
                    //第二个参数范围：能够确定街道/门址的半径
                    val query = RegeocodeQuery(latlon, 200f, GeocodeSearch.AMAP)
                    //执行异步地理编码查询
                    geocoderSearch.getFromLocationAsyn(query)
                }
                // Re-pins the marker to the screen centre after the camera has moved.
                addScreenMarker()
            }
        })
    }

    /**
     * Converts the camera target to screen pixels and pins the marker there with
     * setPositionByPixels, so it stays fixed at the view centre while the map moves beneath it.
     * The 0.5 anchor puts the middle of the icon on that point, and the marker is created only
     * once.
     */
    private fun addScreenMarker() {
        val cameraPosition = aMap!!.cameraPosition//获取当前视角参数
        val latLng = cameraPosition.target//获取当前位置
        val screenPosition = aMap!!.projection.toScreenLocation(latLng)
        if (markerStart == null) {
            markerStart = aMap!!.addMarker(
                MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(
                        BitmapDescriptorFactory
                            .fromBitmap(
                                BitmapFactory.decodeResource(
                                    resources,
                                    R.mipmap.icon_center_marker
                                )
                            )
                    )
            )
        }
        markerStart?.setPositionByPixels(screenPosition.x, screenPosition.y)
    }


    override fun onDestroyView() {
        mapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }


    /**
     * Each fix re-centres the map at zoom 17. When the location extras carry an address, that
     * address is saved with flag 0, while the geocoder path passes 1.
     */
    override fun onMyLocationChange(location: Location?) {
        if (location != null) {
            // 定位回调监听
            aMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    com.amap.api.maps.model.LatLng(
                        location.latitude,
                        location.longitude
                    ), 17f
                )
            )//设置缩放级别
            val bundle: Bundle? = location.extras
            if (bundle != null) {
                // Province and city names are removed from the full address. For example,
                // ProvinceA CityB RoadC is reduced to RoadC, the part below city level.
                address = bundle.getString("Address", "").replace(
                    bundle.getString("Province", ""), ""
                ).replace(bundle.getString("City", ""), "")
                city = bundle.getString("City", "宁波市")
                // An address left blank after stripping, for example one that held only the
                // province and city, is not saved.
                if (!address.isBlank()) {
                    mPresenter!!.saveLocation(
                        LatLonPoint(location.latitude, location.longitude),
                        address,
                        city,
                        0
                    )
                }
            } else {
                // A location with no extras is treated as a failed fix and reported with a toast.
                Toast.makeText(
                    requireActivity(),
                    "定位失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Forwarded so that the map view pauses along with the fragment.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**逆地理编码回调
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Any code other than success shows a toast and saves nothing.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result?.regeocodeAddress != null
                && result.regeocodeAddress.formatAddress != null
            ) {

                // Removes province, city, district and township from the formatted address,
                // leaving the street-level part.
                var addressName: String? =
                    result.regeocodeAddress.formatAddress
                    ?.replace(result.regeocodeAddress.province, "")
                    ?.replace(result.regeocodeAddress.city, "")
                    ?.replace(result.regeocodeAddress.district, "")
                    ?.replace(result.regeocodeAddress.township, "")
                // If that leaves nothing, for example when the address stops at township level,
                // only the province and city are removed, so the district and township remain.
                if (TextUtils.isEmpty(addressName)) {
                    addressName =
                        result.regeocodeAddress.formatAddress
                            .replace(result.regeocodeAddress.province, "")
                            .replace(result.regeocodeAddress.city, "")
                }
                if (!addressName.isNullOrBlank()) {
                    // The city comes from the last location fix when one exists, otherwise from
                    // this result. Flag 1 separates this map-centre path from the location-fix
                    // path, which passes 0.
                    mPresenter!!.saveLocation(
                        latlon,
                        addressName!!,
                        if (::city.isInitialized) city else result.regeocodeAddress.city,
                        1
                    )
                }
            }

        } else {
            showToast("未搜索到此处的地理信息")
        }
    }

    /**
     * Forwarded so that the map view resumes along with the fragment.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    /**
     * Lets the map view add its own state to the bundle, which onActivityCreated later passes to
     * mapView.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Each time the screen becomes visible, the trip button is re-enabled, the map locates the
     * user again, and the button label follows isRecording.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()

        bt_go.isEnabled = true
        setUpMap()
        if (isRecording) {
            bt_go.text = "行程暂停中"
        } else {
            bt_go.text = "出行"
        }
    }

}
