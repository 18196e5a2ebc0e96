/*
 * Shows one recorded trip on an AMap map, with its stats and sharing. initView reads the
 * arguments, sets up the map, tabs and buttons, and lazyLoad then has the presenter do one of
 * three things: upload a local record, load it from local storage, or fetch a server trip by
 * travelId. The presenter reports back through showInfo, showPath, addMarker and afterUpload. The
 * tabs and the share button ask the presenter for the path of the chosen tab, and showPath redraws
 * it as a textured polyline. Sharing sends either a camera photo or a map screenshot joined with
 * the detail views.
 */
package com.briberix.app.ui.trip

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.flyco.tablayout.listener.OnTabSelectListener
import com.briberix.app.R
import com.briberix.app.base.BaseMvpFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.mvp.contract.RecordPathContract
import com.briberix.app.mvp.model.bean.SettingBean
import com.briberix.app.mvp.presenter.RecordPathPresenter
import com.briberix.app.utils.AMapUtil
import com.briberix.app.utils.AppUtils
import com.briberix.app.utils.CommonUtil
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_record_path.*

import org.greenrobot.eventbus.EventBus

/**
 * Both screenshot callbacks are implemented, but only the two-argument one does any work.
 */
class RecordPathFragment : BaseMvpFragment<RecordPathContract.View, RecordPathContract.Presenter>(), RecordPathContract.View, AMap.OnMapScreenShotListener {

    var mapView: TextureMapView? = null
    var aMap: AMap? = null

    var list: ArrayList<SettingBean>? = null
    /**
     * Built anew on each showPath call, so each draw starts from an empty point list.
     */
    var mPolyoptions: PolylineOptions? = null
    var mpolyline: Polyline? = null
    val mTitles = arrayOf("实际路线", "预计路线")
    /**
     * Comes from the arguments. When set on a local record, lazyLoad starts the upload at once,
     * and afterUpload refreshes in place rather than closing.
     */
    var upload: Boolean = false

    /**
     * Copy of the drawn points, used only to work out camera bounds.
     */
    var mLatLngList = ArrayList<LatLng>()

    val rxPermissions by lazy { RxPermissions(this@RecordPathFragment) }

    /**
     * -1 means there is no local record id, and it blocks the upload button.
     */
    var recordId = -1L
    var isLocal = true


    companion object {
        /**
         * The bundle is read in initView for isLocal, upload and recordId, and in lazyLoad for
         * travelId.
         */
        fun getInstance(bundle: Bundle?) = RecordPathFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Integer division drops the remainder: "125" gives "2min". Input that is not numeric throws
     * NumberFormatException.
     */
    private fun getMinutes(duration: String): String {
        val seconds = duration.toInt() / 60
        return "${seconds}min"
    }

    /**
     * 通过点集合获取polyline
     */
    private fun initpolyline(list: ArrayList<LatLng>, type: Int) {
        mPolyoptions = PolylineOptions()
        mLatLngList.clear()
        mPolyoptions!!.width(40f).geodesic(true)
        if (type == 0) {
            mPolyoptions!!.customTexture = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_blue_100)
        } else {
            mPolyoptions!!.customTexture = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_gray_100)
        }
        mLatLngList.addAll(list)
        mPolyoptions!!.addAll(list)
        redrawline()
    }

    private fun redrawline() {
        // At least two points are needed. With zero or one point, no line is drawn and the camera
        // stays where it is.
        if (mPolyoptions?.points?.size!! > 1) {
            // The camera fits the bounds of all points, with 250 pixels of padding.
            aMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(AMapUtil.getBounds(mLatLngList), 250))
            mpolyline = aMap?.addPolyline(mPolyoptions)
        }
    }

    private fun setUpMap() {
        // The map is fetched from the view only once and reused after that.
        if (aMap == null) {
            aMap = mapView?.map
        }
        aMap!!.uiSettings.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示
        aMap!!.uiSettings.isZoomControlsEnabled = false//设置默认缩放按钮是否显示
        aMap!!.uiSettings.isRotateGesturesEnabled = false//旋转手势
    }

    override fun addMarker(point: LatLonPoint, title: String?, type: Int) {
        val lng = AMapUtil.convertToLatLng(point)
        aMap?.addMarker(MarkerOptions().position(lng).icon(AMapUtil.getBitmapDescriptor(_mActivity, title, type)))
    }

    override fun afterUpload(travelId: Long) {
        if (upload) {
            // After a manual upload, the upload controls are hidden and the uploaded trip is
            // reloaded using its new server id.
            tv_upload.visibility = View.GONE
            tv_upload_des.visibility = View.GONE
            //刷新下
            mPresenter?.getInfo(loginToken, travelId)
        } else {
            //先发去刷新上面历史界面
            EventBus.getDefault().post(RfreshEvent())
            pop()
        }

    }

    override fun initView(view: View) {
        super.initView(view)
        isLocal = arguments!!.getBoolean("isLocal")
        upload = arguments!!.getBoolean("upload")
        recordId = arguments!!.getLong("recordId", -1)
        // An automatic upload is about to start in lazyLoad, so the button shows the in-progress
        // state and is disabled.
        if (isLocal && upload) {
            tv_upload.text = "上传中"
            tv_upload.isEnabled = false
        } else if (isLocal && isLogin) {
            tv_upload.visibility = View.VISIBLE
            tv_upload_des.visibility = View.VISIBLE
        }
        mapView = view.findViewById(R.id.map)
        setUpMap()
        tl_type.setTabData(mTitles)
        tl_type.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab 0 asks for the actual path (true) and tab 1 for the other path (false).
                if (position == 0) {
                    mPresenter?.showPath(true)
                } else {
                    mPresenter?.showPath(false)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
        tv_upload.setOnClickListener {
            // The button works only for a logged-in user with a local record that has a valid id.
            // It is disabled at once to prevent a second upload.
            if (isLogin && isLocal && recordId != -1L) {
                tv_upload.isEnabled = false
                tv_upload.text = "上传中"
                mPresenter?.upload(_mActivity, loginToken, recordId)
            } else if (!isLogin) {
                showToast("请登录后操作")
            }
        }
        bt_close.setOnClickListener {
            pop()
        }
        //分享
        bt_share.setOnClickListener {
            val sexs = arrayOf("拍照分享", "行程分享", "取消")
            //实际路线
            if (tl_type.currentTab == 0) {
                mPresenter?.showPath(true)
            } else {
                mPresenter?.showPath(false)
            }
            QMUIDialog.MenuDialogBuilder(activity)
                    .addItems(sexs) { dialog, which ->
                        when (which) {
                            // Item 0 asks for camera permission before taking a photo, item 1
                            // takes a map screenshot, and item 2 only closes the dialog.
                            0 -> {
                                rxPermissions.request(Manifest.permission.CAMERA)
                                        .subscribe { success ->
                                            if (success) {
                                                mPresenter?.takePhoto(this@RecordPathFragment)
                                            } else {
                                                showToast("请打开摄像头权限")
                                            }
                                        }
                            }
                            // The screenshot is taken asynchronously and arrives in the
                            // two-argument onMapScreenShot.
                            1 -> aMap?.getMapScreenShot(this)
                        }
                        dialog.dismiss()

                    }
                    .show()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // Checked in order: an automatic upload comes first, then a local record with an id, and
        // otherwise a server fetch.
        if (isLogin && isLocal && upload) {
            mPresenter?.upload(_mActivity, loginToken, recordId)
        } else if (isLocal && recordId != -1L) {
            mPresenter?.getRecord(recordId)
        } else {
            // With no travelId in the arguments, 0 is sent.
            mPresenter?.getInfo(loginToken, arguments!!.getLong("travelId", 0L))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Saved state reaches the map view only if initView has already assigned it; otherwise the
        // safe call skips it.
        mapView?.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 121 leads to the camera share.
        if (resultCode == Activity.RESULT_OK && requestCode == 121) {
            mPresenter?.shareCamera()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    /**
     * Left empty; screenshot sharing is handled in the overload that also takes a status.
     */
    override fun onMapScreenShot(bmp: Bitmap?) {
    }

    /**
     * 分享时截图
     */
    override fun onMapScreenShot(bmp: Bitmap?, status: Int) {
        // A null bitmap ends sharing with a toast.
        if (bmp == null) {
            showToast("截图为空")
            return
        }
        // The tab bar is added to the composite image only while it is visible, that is, when both
        // paths exist.
        if (tl_type.visibility == View.GONE) {
            AppUtils.sharePic(CommonUtil.getMapAndViewScreenShot(bmp, mapView!!, container))
        } else {
            AppUtils.sharePic(CommonUtil.getMapAndViewScreenShot(bmp, mapView!!, container, tl_type))
        }
    }

    override fun showInfo(ScenarioName: String, TravelTypeName: String, AvgSpeed: String, SportTime: String, TotalTime: String, ActualKM: String, StartTime: String, EndTime: String, backtime: String?, bothPath: Boolean) {
        // The tabs are shown only when there are two paths to switch between.
        if (bothPath) {
            tl_type.visibility = View.VISIBLE
        } else {
            tl_type.visibility = View.GONE
        }
        // The return-trip row and label appear only for a non-blank backtime; otherwise the
        // layout's defaults stay.
        if (!backtime.isNullOrBlank()) {
            rl_back.visibility = View.VISIBLE
            tv_back_time.text = backtime
            tv_trip_type.text = "返程"
        }
        tv_total_des.text = "$ScenarioName  $TravelTypeName  $StartTime"
        tv_speed.text = "${AvgSpeed}km/h"
        tv_duration.text = SportTime
        tv_distance.text = "${ActualKM}km"
        // The same distance fills two views.
        tv_distance_down.text = "${ActualKM}km"
        tv_type.text = TravelTypeName
        tv_drive_time.text = SportTime
        tv_total_time.text = TotalTime
        tv_start_time.text = StartTime
        tv_end_time.text = EndTime
    }

    override fun showPath(list: ArrayList<LatLng>, type: Int) {
        // Every overlay is cleared, including markers from addMarker, so markers must be added
        // after showPath to remain visible.
        aMap?.clear()
        initpolyline(list, type)
        empty_view.hide()
    }

    override fun createPresenter(): RecordPathContract.Presenter {
        return RecordPathPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_record_path
    }

}
