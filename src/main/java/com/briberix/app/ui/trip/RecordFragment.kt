/*
 * Runs the trip-recording screen: a map with a route line, a car marker and start, end and
 * waypoint markers, plus controls to pause, go back, navigate and end the trip. A three-second
 * countdown starts in lazyLoad. When it finishes, the presenter starts or resumes recording and
 * LocationService is started. The service's "location_in_background" broadcasts reach
 * locationChangeBroadcastReceiver, which passes them to the presenter. The presenter calls back
 * into drawLine, moveCamera, addMarker, speak, startTimer/stopTimer and startUpload. Elapsed time,
 * the recording flag and the screen, voice and guide switches are kept through Preference
 * delegates, so they outlast this fragment.
 */
package com.briberix.app.ui.trip

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.navi.AMapNavi
import com.amap.api.services.core.LatLonPoint
import com.blog.www.guideview.Guide
import com.blog.www.guideview.GuideBuilder
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseMvpFragment
import com.briberix.app.event.CloseEvent
import com.briberix.app.event.StartRecordEvent
import com.briberix.app.mvp.contract.RecordContract
import com.briberix.app.mvp.presenter.RecordPresenter
import com.briberix.app.service.LocationService
import com.briberix.app.ui.MainFragment
import com.briberix.app.utils.AMapUtil
import com.briberix.app.utils.AmapTTSController
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.Preference
import com.briberix.app.utils.Utils
import com.briberix.app.widget.CenterComponent
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_record.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ng.max.slideview.SlideView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the MVP view for RecordPresenter. Every presenter callback below changes the map or
 * the views on this fragment.
 */
class RecordFragment : BaseMvpFragment<RecordContract.View, RecordContract.Presenter>(), RecordContract.View {
    /**
     * Set by the sticky onRecordEvent subscriber. It is passed to startLocation and supplies the
     * end and waypoint markers, and onDestroy removes it as a sticky event.
     */
    private var recordEvent: StartRecordEvent? = null
    /**
     * Non-null only while a guide overlay is showing. While it is set, startTimer and stopTimer
     * leave the back and pause views alone.
     */
    private var guide: Guide? = null
    /**
     * Exists only while voice is enabled. When it is null, speak does nothing.
     */
    private var amapTTSController: AmapTTSController? = null
    private var mapView: TextureMapView? = null
    private var aMap: AMap? = null
    private var aMapNavi: AMapNavi? = null
    /**
     * Used once, to create mpolyline. The null check keeps setUpMap from adding a second polyline.
     */
    private var mPolyoptions: PolylineOptions? = null
    private var mpolyline: Polyline? = null
    /**
     * The car marker is created when the countdown ends. Until then the safe calls in drawLine do
     * nothing.
     */
    private var locationMarker: Marker? = null
    /**
     * Holds every point drawn so far. The polyline is reset to the whole list each time, so the
     * list grows for the length of the trip.
     */
    private val points = ArrayList<LatLng>()
    /**
     * Starting position taken from the arguments, with fallback coordinates. onFinish reads it
     * with !!.
     */
    private var location: LatLng? = null
    /**
     * Read from the arguments and defaults to true. It decides whether the return button shows and
     * whether pausing swaps the bottom controls.
     */
    private var isOneKey = false
    /**
     * While this is false, onBackPressedSupport consumes the back key.
     */
    private var isOver = false
    /**
     * Assigned in lazyLoad. The cancel button and onDestroy cancel it.
     */
    lateinit var timer: CountDownTimer

    override fun createPresenter(): RecordContract.Presenter = RecordPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_record

    override fun useEventBus(): Boolean = true

    override fun initView(view: View) {
        super.initView(view)
        // Keep-screen-on comes from a stored preference. The settings result toggles it and
        // onDestroy clears it.
        if (screenOn) {
            _mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // The receiver is registered on the activity, so onDestroy must unregister it. The action
        // here must match the one checked in onReceive.
        val intentFilter = IntentFilter()
        intentFilter.addAction("location_in_background")//添加一个要接收的事件
        // From API 33 an export flag can be passed. NOT_EXPORTED accepts broadcasts only from this
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            _mActivity.registerReceiver(locationChangeBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            _mActivity.registerReceiver(locationChangeBroadcastReceiver, intentFilter)
        }
        if (voiceOn) {
            amapTTSController = AmapTTSController.getInstance(_mActivity)
            amapTTSController!!.init()
        }
        // mapView must be set before setUpMap reads mapView.map. onActivityCreated forwards
        // onCreate to it later.
        mapView = view.findViewById(R.id.mapView)
        // setUpMap runs only while aMap is still null, so the polyline and camera setup are not
        // repeated.
        if (aMap == null) {
            setUpMap()
        }
        iv_position.setOnClickListener {
            mPresenter?.locate()
        }
        iv_service.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("联系客服")
                .setMessage("400-555-0100")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"))
                    startActivity(intent)
                    dialog.dismiss()
                }
                .show()
        }
        // Pausing the trip stores the elapsed time through stopTimer, saves the record, and then
        // returns to MainFragment.
        bt_close.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("暂停行程")
                .setMessage("您确定要暂停此次行程吗？")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    stopTimer()
                    mPresenter?.saveRecord()
                    popTo(MainFragment::class.java, false)
                    dialog.dismiss()
                }
                .show()
        }
        // Turns the electronic-dog mode (aimless navigation with built-in voice) on or off and
        // announces the change through TTS.
        tb_dog.setOnClickListener {
            if (tb_dog.isChecked) {
                aMapNavi?.startAimlessMode(1)
                aMapNavi?.setUseInnerVoice(true)//启动播报
                speak("电子狗已开启")
            } else {
                aMapNavi?.stopAimlessMode();//关闭电子狗模式
                aMapNavi?.setUseInnerVoice(false)
                speak("电子狗已关闭")
            }
        }
        // While needGuide is true, the first tap shows the guide overlay instead of the return
        // dialog. Dismissing the guide clears needGuide, so later taps open goBack.
        iv_back.setOnClickListener {
            if (needGuide) {
                showGuideView(iv_back, 2, 48, -40, -70)
            } else {
                goBack()
            }
        }
        ll_back_bottom.setOnClickListener {
            if (needGuide) {
                showGuideView(ll_back_bottom, 2, 32, 40, -150)
            } else {
                goBack()
            }
        }
        iv_pause.setOnClickListener {
            startTimer()
        }
        // The click has already flipped the checked state, so checked means resume and unchecked
        // means pause.
        bt_status.setOnClickListener {
            if (bt_status.isChecked)
                startTimer()
            else
                stopTimer()
        }
        iv_setting.setOnClickListener {
            // Request code 102 is the one onFragmentResult handles.
            startForResult(MapSettingFragment.getInstance(arguments), 102)
        }
        // Cancelling before onFinish stops the countdown, so no recording starts, and then leaves
        // the screen.
        tv_cancel.setOnClickListener {
            timer.cancel()
            pop()
        }
        // Ending the trip clears is_recording and the stored record_time, so the next trip starts
        // fresh. It then passes the chronometer's seconds to stopLocation.
        slideView.setOnSlideCompleteListener {
            showMsg("结束行程")
            _mActivity.sendBroadcast(Utils.getCloseBrodecastIntent())
            isRecording = false
            Preference.clearPreference("record_time")
            mPresenter?.stopLocation(CommonUtil.getChronometerSeconds(tv_time))
        }
        // Switches from the detail panel back to the slide-to-end panel. The tv_count listener set
        // in onFinish does the reverse.
        iv_close.setOnClickListener {
            ll_slide.visibility = View.VISIBLE
            tv_count.visibility = View.VISIBLE
            rl_detail.visibility = View.GONE
            bt_navigation.visibility = View.GONE
        }
        // While isNaving is true, speak stays silent. onSupportVisible resets it when this screen
        // shows again.
        bt_navigation.setOnClickListener {
            isNaving = true
            mPresenter?.startNavi(_mActivity)
        }
    }

    override fun lazyLoad() {
        // Arguments must be present; every read here uses !!.
        isOneKey = arguments!!.getBoolean("isOneKey", true)
        location =
            LatLng(arguments!!.getDouble("lat", 29.869428), arguments!!.getDouble("lon", 121.554229))
        // Zero means there is no travel application, and onFinish then skips modifyState.
        applyId = arguments!!.getLong("travelApplyId", 0)
        // 3秒倒计时结束后开始记录行程
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_count?.text = "${millisUntilFinished / 1000 + 1}"
            }

            override fun onFinish() {
                if (applyId != 0L) {
                    mPresenter?.modifyState(applyId)
                }
                // is_recording is stored, so an unfinished trip is continued rather than started
                // again. In that case the start, end and waypoint markers are not redrawn.
                if (isRecording) {
                    mPresenter?.continueRecord(aMap!!, location!!, arguments!!.getString("address", ""))
                } else {
                    mPresenter?.startLocation(
                        aMap!!,
                        location!!,
                        arguments!!.getString("address", "起点"),
                        arguments!!.getString("scene", "默认场景"),
                        arguments!!.getString("type", "驾车"),
                        arguments!!.getLong("scenarioId", 0),
                        arguments!!.getLong("travelTypeId", 0),
                        arguments!!.getString("userPlateNumber", ""),
                        arguments!!.getLong("userCarId", 0),
                        arguments!!.getBoolean("isFast", false),
                        isOneKey,
                        arguments!!.getLong("travelApplyId", 0),
                        if (isLogin) 1 else 0,
                        arguments!!.getString("projectName", ""),
                        arguments!!.getBoolean("upload", false),
                        arguments!!.getString("driver", ""),
                        arguments!!.getString("driverPhone", ""),
                        arguments!!.getString("areaPoints", ""),
                        recordEvent
                    )
                    // Marker type 0 is the start, 1 the end and 2 a waypoint. The type is passed
                    // through to AMapUtil.getBitmapDescriptor.
                    addMarker(point = LatLonPoint(location!!.latitude, location!!.longitude), title = arguments!!.getString("address", "起点"), type = 0)
                    recordEvent?.let {
                        // The end marker is added only when the end has both a point and a
                        // non-empty name.
                        if (recordEvent!!.end.point != null && !recordEvent!!.end.name.isNullOrEmpty()) {
                            addMarker(point = recordEvent!!.end.point, title = recordEvent!!.end.name, type = 1)
                        }
                        if (recordEvent!!.waylist != null) {
                            for (wayBean in recordEvent!!.waylist!!) {
                                addMarker(point = LatLonPoint(wayBean.latitude, wayBean.longitude), title = wayBean.address, type = 2)
                            }
                        }
                    }
                }
                // The centre anchor keeps the car icon centred on the position when drawLine
                // rotates it.
                locationMarker = aMap?.addMarker(
                    MarkerOptions().position(location).icon(
                        BitmapDescriptorFactory.fromResource(
                            R.mipmap.ic_car
                        )
                    ).anchor(0.5f, 0.5f)
                )
                if (isOneKey) {
                    iv_back.visibility = View.VISIBLE
                }
                iv_position.visibility = View.VISIBLE
                iv_service.visibility = View.VISIBLE
                tb_dog.visibility = View.VISIBLE
                bt_navigation.visibility = View.VISIBLE
                // tv_count changes from the countdown digit to a hidden tap label. iv_close shows
                // it again.
                tv_count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                tv_count.visibility = View.GONE
                tv_cancel.visibility = View.GONE
                tv_count.text = "轻触返回"
                tv_count.setOnClickListener {
                    ll_slide.visibility = View.GONE
                    tv_count.visibility = View.GONE
                    rl_detail.visibility = View.VISIBLE
                    bt_navigation.visibility = View.VISIBLE
                }
                // Starts the service whose broadcasts feed locationChangeBroadcastReceiver.
                _mActivity.startService(Intent(_mActivity.applicationContext, LocationService::class.java))
                isRecording = true
                // Setting the base back by the stored time makes the clock include time already
                // recorded. For example, mRecordTime 60000 shows 01:00 at once.
                tv_time.base = SystemClock.elapsedRealtime() - mRecordTime
                tv_time.start()
            }
        }
        timer.start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // AMap map views need the host's lifecycle calls. These overrides forward each one.
        mapView?.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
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
        // Stops the periodic position upload started in startUpload.
        dispose?.dispose()
        _mActivity.stopService(Intent(_mActivity.applicationContext, LocationService::class.java))
        _mActivity.unregisterReceiver(locationChangeBroadcastReceiver)
        _mActivity.sendBroadcast(Utils.getCloseBrodecastIntent())
        _mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Removing the sticky event keeps a later RecordFragment from getting this trip's event.
        recordEvent?.let { EventBus.getDefault().removeStickyEvent(it) }
        amapTTSController?.destroy()
        aMapNavi?.stopAimlessMode()
        aMapNavi?.destroy()
        mapView?.onDestroy()
        timer.cancel()
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes the back press, so the fragment stays.
        if (!isOver) {
            showMsg("行程记录中,无法返回")
            return true
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        // An App.activityAount of zero is taken as the app being out of view, and the user is
        // asked by voice to reopen the trip screen.
        if (App.activityAount == 0) {
            speak("为了保证路线质量，请打开车优道行程界面")
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Any missing setting counts as true.
                102 -> data?.let {
                    val openSound = it.getBoolean("voice", true)
                    val openAuto = it.getBoolean("auto", true)
                    val openScreen = it.getBoolean("screen", true)
                    if (openSound) {
                        if (amapTTSController == null) {
                            amapTTSController = AmapTTSController.getInstance(_mActivity)
                            amapTTSController!!.init()
                        }
                    } else {
                        // Turning voice off destroys the controller and nulls it, so speak stops.
                        // Turning it back on creates a new one.
                        amapTTSController?.destroy()
                        amapTTSController = null
                    }
                    if (openScreen) {
                        _mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        _mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                    mPresenter?.changeSetting(openAuto)
                }
            }
        }
    }

    /**
     * Because it is sticky, an event posted before this fragment registered is delivered on
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRecordEvent(recordEvent: StartRecordEvent) {
        this.recordEvent = recordEvent
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDissEvent(closeEvent: CloseEvent) {
        guide?.dismiss()
    }

    private val locationChangeBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras fall back to the fixed coordinates or zero values given here.
            if (intent.action == "location_in_background") {
                Log.d("12312",intent.getFloatExtra("accuracy", 0f).toString())
                mPresenter?.handleLocation(
                    intent.getDoubleExtra("lat", 29.859515),
                    intent.getDoubleExtra("lon", 121.6216),
                    intent.getFloatExtra("speed", 0f),
                    intent.getFloatExtra("accuracy", 0f),
                    intent.getFloatExtra("bearing", 0f),
                    intent.getStringExtra("address")
                )
            }
        }
    }

    private fun goBack() {
        QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("开始返程并标记返程点")
            .setMessage("您当前位置会被标记为返程点，每次行程仅可标记一个返程点，是否开始返程？")
            .addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction("确定") { dialog, _ ->
                isGoBack = true
                ll_back_bottom.visibility = View.GONE
                tv_pause_des.visibility = View.GONE
                iv_pause.visibility = View.GONE
                iv_back.visibility = View.GONE
                bt_status.visibility = View.VISIBLE
                mPresenter?.backTrip()
                dialog.dismiss()
            }
            .show()
    }

    private fun setUpMap() {
        aMapNavi = AMapNavi.getInstance(_mActivity)
        aMap = mapView?.map
        aMap!!.uiSettings.isMyLocationButtonEnabled = false
        aMap!!.uiSettings.isZoomControlsEnabled = false
        aMap!!.uiSettings.isRotateGesturesEnabled = false
        // Starts the camera at the argument position, or at 0,0 when absent, at zoom 16.
        aMap!!.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    arguments!!.getDouble("lat", 0.0),
                    arguments!!.getDouble("lon", 0.0)
                ), 16f
            )
        )
        if (mPolyoptions == null) {
            mPolyoptions = PolylineOptions()
            mPolyoptions?.width(10f)
            mPolyoptions?.color(Color.BLUE)
            // The polyline starts empty. The drawLine overloads fill in its points.
            mpolyline = aMap?.addPolyline(mPolyoptions)
        }
    }

    override fun moveCamera(latLng: LatLng?) {
        // Needs aMap set by setUpMap, since it uses !!.
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
    }

    override fun backToMain() {
        popTo(MainFragment::class.java, false)
    }

    override fun drawLine(
        latitude: Double,
        longitude: Double,
        bearing: Float,
        speed: Float,
        distance: Float
    ) {
        val time = SystemClock.elapsedRealtime()
        // Writes through the Preference delegate, so the stored elapsed time keeps pace with each
        // point.
        mRecordTime = time - tv_time.base
        tv_speed.text = "$speed"
        tv_distance.text = "$distance"
        val location = LatLng(latitude, longitude)
        moveCamera(location)
        locationMarker?.position = location
        // Rotation is |bearing − 360|. For example, a bearing of 90 gives 270 and a bearing of 0
        // gives 360.
        locationMarker?.rotateAngle = Math.abs(bearing - 360).toFloat()
        points.add(location)
        // The full list is reassigned each time so the map shows the whole route.
        mpolyline!!.points = points
    }

    /**
     * Appends a batch of points and redraws them. Unlike the single-point overload, it moves
     * neither the camera nor the car marker.
     */
    override fun drawLine(latlngList: ArrayList<LatLng>, distance: Float) {
        points.addAll(latlngList)
        mpolyline!!.points = points
        tv_distance.text = "$distance"
    }

    override fun addMarker(point: LatLonPoint, title: String?, type: Int) {
        val location = AMapUtil.convertToLatLng(point)
        aMap?.addMarker(
            MarkerOptions()
                .position(location)
                .icon(AMapUtil.getBitmapDescriptor(_mActivity, title, type))
        )
    }

    override fun speak(str: String) {
        // Speech is muted while external navigation runs.
        if (!isNaving) {
            amapTTSController?.startSpeaking(str)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        isNaving = false
        if (isRecording) {
            // When the screen shows again during a recording that is not paused, the clock
            // resumes. onSupportVisibleRecord then runs on GlobalScope, off the main thread.
            if (!bt_status.isChecked) {
                tv_time.base = SystemClock.elapsedRealtime() - mRecordTime
                tv_time.start()
                GlobalScope.launch {
                    onSupportVisibleRecord(this@RecordFragment)
                }
            }
        }
    }

    override fun startTimer() {
        // The controls are swapped only in one-key mode, before a return is marked, and when no
        // guide is showing.
        if (!isGoBack && isOneKey) {
            if (guide == null) {
                ll_back_bottom.visibility = View.GONE
                tv_pause_des.visibility = View.GONE
                iv_pause.visibility = View.GONE
                iv_back.visibility = View.VISIBLE
                bt_status.visibility = View.VISIBLE
            }
        }
        showMsg("开始记录")
        bt_status.isChecked = true
        // Resumes the clock from the stored elapsed time, as in onFinish.
        tv_time.base = SystemClock.elapsedRealtime() - mRecordTime
        tv_time.start()
        mPresenter?.startRecord()
    }

    override fun stopTimer() {
        if (!isGoBack && isOneKey) {
            if (guide == null) {
                ll_back_bottom.visibility = View.VISIBLE
                tv_pause_des.visibility = View.VISIBLE
                iv_pause.visibility = View.VISIBLE
                iv_back.visibility = View.GONE
                bt_status.visibility = View.GONE
            }
        }
        showMsg("暂停记录")
        tv_speed.text = "0.0"
        bt_status.isChecked = false
        tv_time.stop()
        // Stores the elapsed time for the next start. For example, base 100000 stopped at 190000
        // stores 90000.
        mRecordTime = SystemClock.elapsedRealtime() - tv_time.base
        mPresenter?.stopRecord()
    }

    /**
     * Subscription for the periodic upload, disposed in onDestroy.
     */
    private var dispose: Disposable? = null
    private var isGoBack = false

    /**
     * Each of these is persisted under the key shown. record_time and is_recording are also
     * changed by the end-trip slider.
     */
    private var mRecordTime: Long by Preference("record_time", 0L)
    private var screenOn: Boolean by Preference("screen_on", true)
    private var voiceOn: Boolean by Preference("voice", true)
    private var isRecording: Boolean by Preference("is_recording", false)
    private var needGuide: Boolean by Preference("need_guide", true)
    /**
     * Kept only in memory, unlike the Preference-backed fields above.
     */
    private var isNaving: Boolean = false
    private var applyId: Long = 0

    override fun startUpload(
        travelApplyId: Long,
        userPlateNumber: String,
        userCarId: Long,
        type: String
    ) {
        // First fires after 5 s and then every 15 s. Each upload call is made on the main thread.
        dispose = Observable.interval(5, 15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mPresenter?.uploadDynamicPosition(
                    loginToken,
                    travelApplyId,
                    userPlateNumber,
                    userCarId,
                    type
                )
            }
    }

    /**
     * 新手指引
     */
    private fun showGuideView(
        targetView: View,
        anchor: Int,
        fitPistion: Int,
        xOffset: Int,
        yOffset: Int
    ) {
        // The overlay alpha is 225 out of 255. Auto-dismiss is off, so the guide closes only
        // through CloseEvent or its own dismiss.
        val builder = GuideBuilder()
        builder.setTargetView(targetView)
            .setAlpha(225)
            .setAutoDismiss(false)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            // Dismissing the guide turns needGuide off for good and clears guide, so startTimer
            // and stopTimer swap controls again.
            override fun onDismiss() {
                needGuide = false
                guide = null
            }
        })
        builder.addComponent(CenterComponent(anchor, fitPistion, xOffset, yOffset))
        guide = builder.createGuide()
        guide?.show(_mActivity)
    }

    companion object {
        /**
         * The bundle becomes the arguments. lazyLoad and setUpMap read them with !!, so a null
         * bundle fails there.
         */
        fun getInstance(bundle: Bundle?): RecordFragment {
            val recordFragment =
                RecordFragment()
            recordFragment.arguments = bundle
            return recordFragment
        }
    }
}
