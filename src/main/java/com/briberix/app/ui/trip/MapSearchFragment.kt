/*
 * Runs a trip-planning screen: the user fills a start, an end and up to three way points, and once
 * every field is filled the screen switches to a route preview whose drawing comes back through
 * showDrivingRouteOverlay. Typing in a field calls the presenter's search, focusing it shows
 * history, and a pick from the list, the current-location button or a MapChooseEvent writes a Tip
 * into the field and moves focus to the next empty one. focusEditText is the shared cursor for all
 * of these, and getEditCode turns it into the index the presenter stores each tip under. After
 * login, lazyLoad asks the presenter for scenes, and showScene fills the scene and type tabs, sets
 * the isFast, isAddCar, project and necessary flags, and builds the bottom-sheet dialog used by
 * the one-key button. The go button and the dialog both build their arguments with getBundle and
 * end in RecordFragment, either directly or through the presenter.
 */
package com.briberix.app.ui.trip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Tip
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.briberix.app.R
import com.briberix.app.adapter.GaodeMapSearchAdapter
import com.briberix.app.base.BaseMvpFragment
import com.briberix.app.event.MapChooseEvent
import com.briberix.app.ext.showToast
import com.briberix.app.mvp.contract.MapSearchContract
import com.briberix.app.mvp.model.bean.AuditInfo
import com.briberix.app.mvp.model.bean.CarBean
import com.briberix.app.mvp.model.bean.CarInfo
import com.briberix.app.mvp.model.bean.ScenarioBean
import com.briberix.app.mvp.model.bean.TravelTypeBean
import com.briberix.app.mvp.presenter.MapSearchPresenter
import com.briberix.app.ui.mine.CarManageFragment
import com.briberix.app.utils.AMapUtil
import com.briberix.app.utils.CommonUtil
import com.briberix.app.widget.DrivingRouteOverlay
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also implements the adapter's item listener, so taps on suggestion or history rows arrive in
 * onItemClick.
 */
class MapSearchFragment : BaseMvpFragment<MapSearchContract.View, MapSearchContract.Presenter>(),
    MapSearchContract.View, GaodeMapSearchAdapter.SearchListItemListener {

    /**
     * Route duration in seconds from the last drawn route; it is multiplied by 1000 and added to a
     * millisecond timestamp to show the arrival time, and stays 0 until a route is drawn, so the
     * arrival shown equals the departure.
     */
    private var durTime: Long = 0//时间
    /**
     * Formatted distance from the last route; getBundle(true) parses it with toFloat, so it must
     * stay a plain number, as the default "0" does.
     */
    private var disStr = "0"//距离
    private var timeStr = "0分钟"//时间

    /**
     * 0 means no car has been chosen; the go button's driving check compares against 0L.
     */
    var userCarId = 0L//用户选中的车辆id
    lateinit var focusEditText: EditText//当前焦点EditText
    /**
     * Counts the way points in ll_add; the add button caps it at 3 and each delete decrements it,
     * so it tracks ll_add's child count.
     */
    var addNumber = 0 //途径点数量
    var scenarioId = 0L//场景id
    /**
     * Holds 14 until showScene or a type choice in the dialog or the tabs replaces it.
     */
    var travelTypeId = 14L//方式id
    /**
     * True when the selected travel type has isTravelAudit == 0; it decides whether the go button
     * asks for a reason and whether the time tabs offer the 预约 booking tab.
     */
    var isFast = false//判断方式是不是快速申请
    /**
     * Set to now in lazyLoad and replaced by the time picker; getBundle(true) reads it, so
     * lazyLoad must have run before the go button is used.
     */
    lateinit var planTime: Date//申请出发时间
    var userPlateNumber = ""
    /**
     * isAddCar, isCarAudit, project, necessary and upload are copied from the presenter's answer
     * in showScene and stay false for users who are not logged in.
     */
    var isAddCar = false
    var isCarAudit = false
    var project = false
    var necessary = false
    var upload = false
    /**
     * Travel reason typed in the go button's dialog; it is only set when the text is non-empty.
     */
    var reason: String? = null


    /**
     * Built in lazyLoad from the oriLat, oriLon and oriAddress arguments; the current-location
     * button copies it into the focused field and the map button centres on it.
     */
    var startTip: Tip = Tip()
    /**
     * Built in lazyLoad from the lat, lon and address arguments.
     */
    var currentTip: Tip = Tip()
    /**
     * The list the adapter is created with; updateTips hands the adapter each new list through
     * setList.
     */
    var tipList = ArrayList<Tip>()
    /**
     * Travel types of the selected scene; the one-key button and the dialog's type picker offer
     * only the entries with isTravelAudit == 0.
     */
    val types = ArrayList<TravelTypeBean>()//方式列表
    var mapView: TextureMapView? = null
    var aMap: AMap? = null
    var mHistoryAdapter: GaodeMapSearchAdapter? = null

    /**
     * The bottom sheet and the five views below come from dialog_trip_choose, not from the
     * fragment layout, and are replaced each time initDialog runs.
     */
    lateinit var dialog: BottomSheetDialog
    lateinit var tvType: TextView
    lateinit var tvCar: TextView
    lateinit var tvProject: TextView
    lateinit var btNext: QMUIAlphaButton
    lateinit var llCar: LinearLayout

    /**
     * Created in initView before the time tabs' listener is attached, since that listener shows
     * it.
     */
    lateinit var pvTime: TimePickerView
    /**
     * Footer row of the history list; a tap on it asks the presenter to clear the history.
     */
    lateinit var mHistoryFooterView: View


    //获取跳转到下一页面的信息
    internal fun getBundle(bool: Boolean): Bundle {
        // Builds the arguments every route into RecordFragment shares; false gives only the common
        // part (login, origin, scene, type, project), used by the dialog and the one-key button,
        // while true adds departure time, car, arrival text, distance and duration for the go
        // button. Callers overwrite keys such as type or travelTypeId afterwards.
        val bundle = Bundle()
        bundle.putBoolean("isLogin", isLogin)
        bundle.putString("loginToken", loginToken)
        // The fragment must have been created with non-null arguments through getInstance; missing
        // lat and lon fall back to fixed defaults.
        bundle.putString("address", arguments!!.getString("address"))
        bundle.putDouble("lat", arguments!!.getDouble("lat", 29.869428))
        bundle.putDouble("lon", arguments!!.getDouble("lon", 121.554229))

        // The scene and type names are read back from the text of the currently selected tab.
        val tlScene = requireView().findViewById<TabLayout>(R.id.tl_scene)
        bundle.putString(
            "scene", tlScene.getTabAt(requireView().findViewById<TabLayout>(R.id.tl_scene)
                .selectedTabPosition)?.text.toString()
        )

        val tlType = requireView().findViewById<TabLayout>(R.id.tl_type)
        bundle.putString(
            "type", tlType.getTabAt(requireView().findViewById<TabLayout>(R.id.tl_type)
                .selectedTabPosition)?.text.toString()
        )
        bundle.putLong("scenarioId", scenarioId)
        bundle.putLong("travelTypeId", travelTypeId)
        bundle.putBoolean("upload", upload)
        // Both placeholders set in showScene, 选择项目 and 选择项目(必选), contain 选择, so projectName is
        // only added once a chosen project name has replaced them through request 103, unless that
        // name itself contains 选择.
        if (!requireView().findViewById<TextView>(R.id.tv_pre_project).text.toString()
                .contains("选择")
        ) {
            bundle.putString(
                "projectName",
                requireView().findViewById<TextView>(R.id.tv_pre_project).text.toString()
            )
        }



        if (bool) {
            bundle.putBoolean("isOneKey", false)
            bundle.putBoolean("isFast", isFast)
            bundle.putLong("planTime", planTime.time)
            bundle.putLong("userCarId", userCarId)
            bundle.putString("userPlateNumber", userPlateNumber)
            // The arrival is passed as its display text, for example 预计09:30到达, not as a
            // timestamp.
            bundle.putString("referArriveTime", requireView().findViewById<TextView>(R.id.tv_pre_time).text.toString())
            // toFloat throws if disStr is not a plain number; with the default "0" this puts 0.0.
            bundle.putFloat("referKM", disStr.toFloat())//公里数
            bundle.putString("referTravelTime", timeStr)//时间
        }

        return bundle
    }

    /**
     * Wires one address field: text changes search for suggestions, gaining focus shows history,
     * and losing focus asks the presenter to check the typed text for that field's index.
     */
    private fun addTextAndFocusChangedListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable) {
                // Only typing into the focused field searches; onItemClick and the
                // current-location button clear focus before setText, so their filled-in text does
                // not start a new search.
                if (editText.isFocused) {
                    focusEditText = editText
                    // The city argument narrows the search and falls back to a fixed default when
                    // it is absent.
                    mPresenter?.search(p0.toString(), arguments?.getString("city", "宁波市"))
                }
            }
        })

        // focusEditText is updated on both gain and loss of focus, so getEditCode on loss still
        // names the field that is losing focus.
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                //获取焦点
                focusEditText = editText
                if (hasFocus) {
                    mPresenter?.showHistory()
                } else {
                    mPresenter?.checkTip(editText, getEditCode())
                }
            }
    }

    /**
     * 根据方式、项目和车辆的选择情况设置下一步按钮是否可用
     */

    private fun checkDialog() {
        // Next is disabled while the type text contains 未选择, the project text contains 必选, or the
        // car text contains 必选 with type 驾车. For example, with necessary set, initDialog writes
        // 未选择(必选) into the project text and Next stays disabled until request 103 replaces it.
        btNext.isEnabled = !(tvType.text.toString()
            .contains("未选择") || tvProject.text.toString()
                .contains("必选") || (tvCar.text.toString()
                .contains("必选") && tvType.text.toString() == "驾车"))

    }

    /**
     * Maps the focused field to the index the presenter stores tips under: 0 start, 1 end, 2 and 3
     * the first and second way points, and 4 for anything else, including the third way point. The
     * branches are checked in order, so the way-point lookups only run when focus is neither start
     * nor end.
     */
    private fun getEditCode(): Int {
        return when (focusEditText) {
            requireView().findViewById<EditText>(R.id.et_start) -> 0
            requireView().findViewById<EditText>(R.id.et_end) -> 1
            requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(0)
                .findViewById<EditText>(R.id.et_way_point) -> {
                2
            }
            requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(1)
                .findViewById<EditText>(R.id.et_way_point) -> {
                3
            }
            else -> {
                4
            }
        }
    }

    /**
     * Requesting focus fires the focus listener from addTextAndFocusChangedListener, which points
     * focusEditText at this field and shows the history list.
     */
    private fun getFocus(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        editText.findFocus()
    }

    /**
     * The list shows search_empty_view_rl whenever the adapter is empty; the footer is added
     * before the adapter is set, which older ListView versions require.
     */
    private fun initAdapter() {
        mHistoryFooterView =
            layoutInflater.inflate(R.layout.map_search_history_footer, null)
        requireView().findViewById<ListView>(R.id.lv_history)
            .emptyView = requireView().findViewById(R.id.search_empty_view_rl)
        // 增加底部
        requireView().findViewById<ListView>(R.id.lv_history)
            .addFooterView(mHistoryFooterView)

        requireView().findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                pop()
            }
        // The adapter starts on tipList and reports row taps back to onItemClick through this
        // listener.
        mHistoryAdapter = GaodeMapSearchAdapter(_mActivity, tipList, this)
        requireView().findViewById<ListView>(R.id.lv_history)
            .adapter = mHistoryAdapter

    }

    @SuppressLint("InflateParams")
    private fun initDialog() {
        // Built once in showScene and again on every scene tab change, so the project and car
        // placeholders reflect the current flags; rebuilding discards any type, project or car
        // text chosen in the previous dialog.
        dialog = BottomSheetDialog(_mActivity)
        dialog.setCanceledOnTouchOutside(false)

        val view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_trip_choose, null)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val llProject = view.findViewById<LinearLayout>(R.id.ll_project)
        btNext = view.findViewById(R.id.bt_go)
        llCar = view.findViewById(R.id.ll_car)
        tvType = view.findViewById(R.id.tv_type)
        tvCar = view.findViewById(R.id.tv_car)
        tvProject = view.findViewById(R.id.tv_project)

        // The project row is only shown when the scene supports projects.
        if (!project) {
            llProject.visibility = View.GONE
        }
        // The 必选 placeholders make checkDialog disable Next until a real choice replaces them.
        if (necessary) {
            tvProject.text = "未选择(必选)"
        } else {
            tvProject.text = "未选择"
        }

        // A known plate is shown directly; otherwise the car is required only when isAddCar is
        // set.
        if (userPlateNumber.isNotEmpty()) {
            tvCar.text = userPlateNumber
        } else {
            if (isAddCar) {
                tvCar.text = "未选择(必选)"
            } else {
                tvCar.text = "未选择"
            }
        }

        // Only types with isTravelAudit == 0 are offered; the choice returns as request 102 in
        // onActivityResult.
        tvType.setOnClickListener {
            val typeList = ArrayList<TravelTypeBean>()
            for (item in types) {
                if (item.isTravelAudit == 0) typeList.add(item)
            }
            val intent = Intent(_mActivity, TypeItemListActivity::class.java)
            intent.putExtra("title", "选择出行方式")
            intent.putExtra("list", typeList)
            startActivityForResult(intent, 102)
        }

        // The dialog is dismissed before opening the car list; onFragmentResult reopens it when
        // request 202 returns.
        tvCar.setOnClickListener {
            dialog.dismiss()
            val bundle = Bundle()
            bundle.putString("title", "选择车辆")
            bundle.putBoolean("isCarAudit", isCarAudit)
            startForResult(CarManageFragment.getInstance(bundle), 202)
        }

        // Request 103 is shared with the main screen's project text, and onActivityResult updates
        // both.
        tvProject.setOnClickListener {
            val intent = Intent(_mActivity, ProjectListActivity::class.java)
            intent.putExtra("necessary", necessary)
            startActivityForResult(intent, 103)
        }

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        // The common bundle from getBundle(false) gets the dialog's type and car added on top;
        // startWithPop replaces this screen with RecordFragment.
        btNext.setOnClickListener {
            dialog.dismiss()

            val bundle = getBundle(false)
            bundle.putString("type", tvType.text.toString())
            bundle.putLong("travelTypeId", travelTypeId)
            bundle.putLong("userCarId", userCarId)
            bundle.putString("userPlateNumber", userPlateNumber)
            bundle.putBoolean("isDirect", true)
            bundle.putBoolean("isCarAudit", isCarAudit)
            startWithPop(RecordFragment.getInstance(bundle))
        }

        dialog.setContentView(view)
    }

    @SuppressLint("SetTextI18n")
    private fun initTimePicker() {
        // On selection, planTime takes the chosen date and the arrival becomes date plus durTime
        // seconds; for example 09:00 with durTime 1800 shows 预计09:30到达, and bt_go shows the
        // departure as MM-dd HH:mm.
        pvTime = TimePickerBuilder(
            _mActivity
        ) { date, _ ->
            planTime = date
            requireView().findViewById<TextView>(R.id.tv_pre_time).text =
                "预计" + CommonUtil.getDateToString(date.time + durTime * 1000, "HH:mm") + "到达"
            requireView().findViewById<Button>(R.id.bt_go).text =
                "申请" + CommonUtil.getDateToString(date.time, "MM-dd HH:mm") + " 出发"
            Log.i("pvTime", "onTimeSelect")
        }
            .setType(booleanArrayOf(false, false, true, true, true, false))// 只显示日、时、分
            .build()
    }

    /**
     * Moves focus to the first empty field in the order start, way points one to three, end; once
     * all are filled it switches to the route preview. Text is trimmed, so a field holding only
     * spaces counts as empty. For example, with start filled and one blank way point, focus moves
     * to that way point.
     */
    private fun nextFocus() {
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_start).text.trim())) {//出发点没填
            getFocus(requireView().findViewById(R.id.et_start))
        } else if (requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(0) != null && TextUtils.isEmpty(
                requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(0)
                    .findViewById<EditText>(R.id.et_way_point).text.trim()
            )
        ) {//第一个途经点没填
            getFocus(
                requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(0)
                    .findViewById(R.id.et_way_point)
            )
        } else if (requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(1) != null && TextUtils.isEmpty(
                requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(1)
                    .findViewById<EditText>(R.id.et_way_point).text.trim()
            )
        ) {//第二个途经点没填
            getFocus(
                requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(1)
                    .findViewById(R.id.et_way_point)
            )
        } else if (requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(2) != null && TextUtils.isEmpty(
                requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(2)
                    .findViewById<EditText>(R.id.et_way_point).text.trim()
            )
        ) {//第三个途经点没填
            getFocus(
                requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(2)
                    .findViewById(R.id.et_way_point)
            )
        } else if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_end).text.trim())) {//到达点没填
            getFocus(requireView().findViewById(R.id.et_end))
        } else {
            showMap()
        }
    }

    private fun setUpMap() {
        // Sets up the map controls, turns on the location dot and centres the camera on a fixed
        // default point at zoom 17; the position button calls this again to re-centre.
        aMap!!.uiSettings.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示
        aMap!!.uiSettings.isZoomControlsEnabled = false//隐藏+、-号
        aMap!!.uiSettings.isRotateGesturesEnabled = false//禁止两个手指旋转
        aMap!!.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点
        aMap!!.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(29.869428, 121.554229), 17f
            )
        )  // 设置默认的缩放程度
        val style = MyLocationStyle()//初始化定位蓝点样式类
        style.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.mipmap.gps_point)
        )//设置定位蓝点的图标
        style.myLocationType(1)

        style.strokeColor(Color.argb(180, 3, 145, 255))//设置圆形的边框颜色
        style.strokeWidth(1f)// 设置圆形的边框粗细
        style.radiusFillColor(Color.argb(10, 0, 0, 180))//设置圆形的填充颜色

        aMap?.setMyLocationStyle(style)
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
    }

    private fun showMap() {
        // Leaves the search state: hides the keyboard, the one-key panel and the history list, and
        // shows the preview panel.
        QMUIKeyboardHelper.hideKeyboard(requireView().findViewById(R.id.iv_position))
        requireView().findViewById<RelativeLayout>(R.id.rl_direct).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_history).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_pre).visibility = View.VISIBLE
        // With any way points present, the editable list is collapsed into the one-line
        // tv_other_way summary, which expands it again when tapped.
        if (requireView().findViewById<LinearLayout>(R.id.ll_add).childCount > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_add).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_other_way).visibility = View.VISIBLE
        }
        // One way point shows its name alone; two or three show a count and the names joined by 、,
        // for example A and B give "   途径2地:A、B".
        if (requireView().findViewById<LinearLayout>(R.id.ll_add).childCount == 1) {
            requireView().findViewById<TextView>(R.id.tv_other_way).text =
                "   " + requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(0)
                    .findViewById<EditText>(R.id.et_way_point).text.trim()
        } else if (requireView().findViewById<LinearLayout>(R.id.ll_add).childCount in 2..3) {
            requireView().findViewById<TextView>(R.id.tv_other_way).text =
                "   途径${requireView().findViewById<LinearLayout>(R.id.ll_add).childCount}地:"
            for (i in 1..requireView().findViewById<LinearLayout>(R.id.ll_add).childCount) {
                requireView().findViewById<TextView>(R.id.tv_other_way).append(
                    requireView().findViewById<LinearLayout>(R.id.ll_add).getChildAt(i - 1)
                        .findViewById<EditText>(R.id.et_way_point).text.trim()
                )
                if (i != requireView().findViewById<LinearLayout>(R.id.ll_add).childCount) {
                    requireView().findViewById<TextView>(R.id.tv_other_way).append("、")
                }
            }
        }
        // Handler() binds to the calling main thread; drawLine runs 200 ms after the panels above
        // are switched.
        Handler().postDelayed({
            mPresenter?.drawLine()
        }, 200)
    }

    //填入提示的地址名称，没有提示时清空
    override fun clearEditText(targetEditText: EditText, tip: Tip?) {
        // A null tip empties the field; as with any setText, afterTextChanged only searches if the
        // field still has focus.
        if (tip == null) {
            targetEditText.setText("")
            return
        }
        targetEditText.setText(tip.name)
    }

    override fun createPresenter(): MapSearchContract.Presenter {
        return MapSearchPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_search
    }

    override fun useEventBus(): Boolean {
        // Must stay true for onMapChooseEvent to receive MapChooseEvent.
        return true
    }


    override fun initView(view: View) {
        super.initView(view)

        // Guests get no car selection on the main screen.
        if (!isLogin) {
            requireView().findViewById<TextView>(R.id.tv_car).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_car).visibility = View.GONE
        }


        // Both must run before the listeners below, which use pvTime and mHistoryFooterView.
        initTimePicker()
        initAdapter()
        mapView = view.findViewById(R.id.mapView)
        //我的位置
        requireView().findViewById<ImageView>(R.id.iv_position).setOnClickListener {
            // Re-applies the map setup, moving the camera back to the default point.
            setUpMap()
        }
        //联系客服
        requireView().findViewById<ImageView>(R.id.iv_service).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("联系客服")  //标题
                .setMessage("400-000-0000") //内容
                .addAction(
                    "取消", DismissDialogAction
                )
                .addAction(
                    "确定"
                ) { dialog, _ ->
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:400-000-0000")
                    )
                    startActivity(intent)
                    dialog.dismiss()
                }
                .show()
        }

        // Each tab row starts with one placeholder tab; showScene replaces the scene and type tabs
        // after login and adds a second time tab when the type needs audit.
        requireView().findViewById<TabLayout>(R.id.tl_type)
            .addTab(requireView().findViewById<TabLayout>(R.id.tl_type).newTab().setText("驾车"))
        requireView().findViewById<TabLayout>(R.id.tl_time)
            .addTab(requireView().findViewById<TabLayout>(R.id.tl_time).newTab().setText("现在"))
        requireView().findViewById<TabLayout>(R.id.tl_scene)
            .addTab(requireView().findViewById<TabLayout>(R.id.tl_scene).newTab().setText("默认场景"))

        // Position 0 is leaving now and position 1 opens the time picker; reselecting position 1
        // reopens the picker so the time can be changed again.
        requireView().findViewById<TabLayout>(R.id.tl_time)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> {
                            requireView().findViewById<Button>(R.id.bt_go).text = "马上出发"
                        }
                        1 -> pvTime.show()
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> {//选择时间逻辑,判断选择现在还是预约
                            requireView().findViewById<Button>(R.id.bt_go).text = "马上出发"
                            // Arrival for leaving now is the current time plus durTime seconds.
                            requireView().findViewById<TextView>(R.id.tv_pre_time).text =
                                "预计" + CommonUtil.getDateToString(
                                    System.currentTimeMillis() + durTime * 1000,
                                    "HH:mm"
                                ) + "到达"
                        }
                        1 -> pvTime.show()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }
            })

        //车辆选择,返回刷新
        requireView().findViewById<TextView>(R.id.tv_car).setOnClickListener {
            // Request 201 comes back in onFragmentResult, which shows the chosen plate here.
            val bundle = Bundle()
            bundle.putString("title", "选择车辆")
            bundle.putBoolean("isCarAudit", isCarAudit)
            startForResult(CarManageFragment.getInstance(bundle), 201)

        }

        val startEditText = requireView().findViewById<EditText>(R.id.et_start)
        // Only start and end are wired here; way-point fields are wired as the add button creates
        // them.
        addTextAndFocusChangedListener(startEditText)
        val endEditText = requireView().findViewById<EditText>(R.id.et_end)
        addTextAndFocusChangedListener(endEditText)

        //历史记录页尾部清除历史
        mHistoryFooterView.setOnClickListener {
            mPresenter?.cleanHistory()
        }

        //关闭
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            pop()
        }

        //显示地图视图
        requireView().findViewById<QMUIRoundButton>(R.id.bt_map).setOnClickListener {
            // The map picker opens at the start point; a place chosen there comes back as a
            // MapChooseEvent for the focused field.
            val bundle = Bundle()
            bundle.putDouble("lat", startTip.point.latitude)
            bundle.putDouble("lon", startTip.point.longitude)
            start(MapChooseFragment.getInstance(bundle))
        }

        //一键行程
        requireView().findViewById<QMUIRoundButton>(R.id.bt_direct_go).setOnClickListener {
            // Counts the types with isTravelAudit == 0: none shows a toast; exactly one 驾车 with no
            // project goes to the car list in one-key mode; exactly one other type with no project
            // goes straight to RecordFragment; every other case opens the dialog. Guests go to
            // RecordFragment with the common bundle.
            if (isLogin) {
                val typeList = ArrayList<String>()
                val beanList = ArrayList<TravelTypeBean>()
                for (item in types) {
                    if (item.isTravelAudit == 0) {
                        typeList.add(item.travelTypeName)
                        beanList.add(item)
                    }
                }
                if (typeList.size == 0) {
                    showToast("该场景下不能一键出行")
                } else if (typeList.size == 1 && typeList[0] == "驾车" && !project) {
                    val bundle = getBundle(false)
                    bundle.putBoolean("isOneKey", true)
                    bundle.putString("type", beanList[0].travelTypeName)
                    bundle.putLong("travelTypeId", beanList[0].travelTypeId)
                    bundle.putBoolean("isDirect", true)
                    bundle.putBoolean("isCarAudit", isCarAudit)
                    bundle.putString("title", "选择车辆")

                    start(CarManageFragment.getInstance(bundle))
                } else if (typeList.size == 1 && typeList[0] != "驾车" && !project) {
                    val bundle = getBundle(false)
                    bundle.putBoolean("isOneKey", true)
                    bundle.putString("type", beanList[0].travelTypeName)
                    bundle.putLong("travelTypeId", beanList[0].travelTypeId)
                    startWithPop(RecordFragment.getInstance(bundle))
                } else {
                    dialog.show()
                }
            } else {
                startWithPop(RecordFragment.getInstance(getBundle(false)))
            }
        }

        //选好了
        requireView().findViewById<QMUIRoundButton>(R.id.bt_go).setOnClickListener {
            // Checks run in order: a required project still showing its 选择 placeholder, then 驾车
            // with no car while cars are required; only when both pass is the trip submitted.
            if (requireView().findViewById<TextView>(R.id.tv_pre_project).text.toString()
                    .contains("选择") && necessary && project
            ) {
                showMsg("您还未选择项目")
            } else if (requireView().findViewById<TabLayout>(R.id.tl_type)
                    .getTabAt(requireView().findViewById<TabLayout>(R.id.tl_type).selectedTabPosition)?.text.toString() == "驾车" && userCarId == 0L && isAddCar
            ) {
                showMsg("驾车出行方式必须选择车辆")
            } else {
                // Logged-in users on a type that needs audit must give a reason first; otherwise
                // the full bundle goes to the presenter at once.
                if (isLogin && !isFast) {//需要弹出框填写出行理由
                    val builder = QMUIDialog.EditTextDialogBuilder(activity)
                    builder.setTitle("出行理由")
                        .setPlaceholder("请先输入您的出行理由")
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .setCanceledOnTouchOutside(false)
                        .addAction(
                            "取消", HideKeyboardAndDismissAction(
                                builder
                            )
                        )
                        .addAction(
                            "确定",
                            object : QMUIDialogAction.ActionListener {
                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                    val reasonStr: String =
                                        builder.editText.text.toString()
                                    // An empty reason only shows a toast and leaves the dialog
                                    // open.
                                    if (reasonStr.length > 0) {
                                        reason = reasonStr
                                        QMUIKeyboardHelper.hideKeyboard(
                                            builder.editText
                                        )
                                        dialog.dismiss()
                                        // The bundle is built 200 ms after the keyboard is hidden
                                        // and the dialog dismissed, and the reason is added to it.
                                        Handler().postDelayed({
                                            val bundle = getBundle(true)
                                            bundle.putString("reason", reason)
                                            mPresenter?.goRecord(bundle)
                                        }, 200)

                                    } else {
                                        showToast("请填入出行理由")
                                    }
                                }
                            })
                        .show()
                } else {
                    mPresenter?.goRecord(getBundle(true))
                }
            }
        }

        //使用当前位置
        requireView().findViewById<QMUIRoundButton>(R.id.bt_current).setOnClickListener {
            // The start location is stored under the focused field's index; focus is cleared
            // before setText so the filled name does not start a search, then focus moves on.
            mPresenter?.saveTip(startTip, getEditCode(), false)
            focusEditText.clearFocus()
            focusEditText.setText(startTip.name)
            nextFocus()
        }

        //多个途经点
        requireView().findViewById<TextView>(R.id.tv_other_way).setOnClickListener {
            // Expands the collapsed way-point summary back into the editable list.
            requireView().findViewById<LinearLayout>(R.id.ll_add).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_other_way).visibility = View.GONE
        }

        //添加途经点
        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            // At most three way points; each one gets the same text and focus wiring as start and
            // end, and its hint number is the child count after adding, so the second one reads
            // 请选择途经点2.
            if (addNumber < 3) {
                requireView().findViewById<LinearLayout>(R.id.ll_add).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_other_way).visibility = View.GONE
                addNumber++
                val wayPointView = LayoutInflater.from(_mActivity)
                    .inflate(R.layout.include_way_point, null)

                val ivDelete: ImageView = wayPointView.findViewById(R.id.iv_delete)
                val etWayPoint: EditText = wayPointView.findViewById(R.id.et_way_point)
                addTextAndFocusChangedListener(etWayPoint)
                requireView().findViewById<LinearLayout>(R.id.ll_add)
                    .addView(wayPointView)
                etWayPoint.hint = "请选择途经点${requireView().findViewById<LinearLayout>(R.id.ll_add).childCount}"

                //删除途经点
                ivDelete.setOnClickListener {
                    // After removal the remaining hints are renumbered from 1 in their current
                    // order; deleting the first of three leaves hints 1 and 2.
                    addNumber--
                    requireView().findViewById<LinearLayout>(R.id.ll_add)
                        .removeView(wayPointView)
                    for (i in 0 until requireView().findViewById<LinearLayout>(R.id.ll_add).childCount) {
                        requireView().findViewById<LinearLayout>(R.id.ll_add)
                            .getChildAt(i).findViewById<EditText>(R.id.et_way_point).hint = "请选择途经点${
                            i + 1
                        }"
                    }
                    nextFocus()
                }
            } else {
                Toast.makeText(requireActivity(), "途经点已达上限", Toast.LENGTH_SHORT).show()
            }
        }

        //项目选择
        requireView().findViewById<TextView>(R.id.tv_pre_project).setOnClickListener {
            // Same request 103 as the dialog's project row.
            val intent = Intent(_mActivity, ProjectListActivity::class.java)
            intent.putExtra("necessary", necessary)
            startActivityForResult(intent, 103)
        }
    }

    override fun lazyLoad() {
        // Must run before getBundle(true), which reads planTime.
        planTime = Date() //初始化
        currentTip.setPostion(
            LatLonPoint(arguments!!.getDouble("lat", 29.869428),
                arguments!!.getDouble("lon", 121.554229)))
        currentTip.address = arguments!!.getString("address")
        currentTip.name = arguments!!.getString("address")

        // The start tip comes from the ori* arguments, separate from the lat, lon and address used
        // for currentTip.
        startTip.setPostion(
            LatLonPoint(arguments!!.getDouble("oriLat", 29.869428),
                arguments!!.getDouble("oriLon", 121.554229)))
        startTip.address = arguments!!.getString("oriAddress")
        startTip.name = arguments!!.getString("oriAddress")
        requireView().findViewById<EditText>(R.id.et_start).setText(startTip.name)
        // Index 0 stores the tip as the start point; the field is not focused here, so setting its
        // text does not search.
        mPresenter?.saveTip(startTip, 0, false)

        if (isLogin) {
            // Only logged-in users load scenes; without this, showScene never runs and dialog
            // stays uninitialised.
            mPresenter?.getScene(loginToken)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The map view must receive onCreate before its map is taken; the null check means
        // setUpMap runs once per fragment instance.
        mapView?.onCreate(savedInstanceState)//初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView!!.map
            setUpMap()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 102 returns the type name and its id in the position extra; the car row is only
        // shown for 驾车 when cars are required, and checkDialog re-evaluates Next.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            data.let {
                val type = data.getStringExtra("item")
                tvType.text = type
                travelTypeId = data.getLongExtra("position", 0)
                if (type == "驾车" && isAddCar) {
                    llCar.visibility = View.VISIBLE
                } else {
                    llCar.visibility = View.GONE
                }
                checkDialog()
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
            data.let {
                // Request 103 writes the project name to both the dialog and the main screen, so
                // getBundle includes it from then on.
                tvProject.text = data.getStringExtra("projectName")
                requireView().findViewById<TextView>(R.id.tv_pre_project).text =
                    data.getStringExtra("projectName")
                checkDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Request 201 comes from the main screen's car text and only updates the car state and
        // that text.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK && data != null) {//从车辆选择回来
            val carBean = data.getSerializable("carInfo") as CarBean
            userPlateNumber = carBean.plateNumber
            userCarId = carBean.carId
            requireView().findViewById<TextView>(R.id.tv_car).text = userPlateNumber

        } else if (requestCode == 202 && resultCode == Activity.RESULT_OK && data != null) {//从车辆选择回来
            // Request 202 comes from the dialog, which was dismissed before leaving, so it is
            // shown again and Next re-evaluated.
            val carBean = data.getSerializable("carInfo") as CarBean
            userPlateNumber = carBean.plateNumber
            tvCar.text = userPlateNumber
            userCarId = carBean.carId
            dialog.show()
            checkDialog()
        }
    }

    override fun onItemClick(parent: GaodeMapSearchAdapter?, view: View?, position: Int) {
        // Stores the tapped tip under the focused field's index, clears focus so setText does not
        // search again, then moves to the next empty field.
        val tip = mHistoryAdapter?.getItem(position) as Tip
        mPresenter?.saveTip(tip, getEditCode(), true)
        focusEditText.clearFocus()
        focusEditText.setText(tip.name)
        nextFocus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMapChooseEvent(mapChooseEvent: MapChooseEvent) {
        val tip = mapChooseEvent.tip
        mPresenter?.saveTip(tip, getEditCode(), false)
        focusEditText.setText(tip.name)
        nextFocus()
    }


    override fun onPause() {
        super.onPause()
        // onPause, onResume, onSaveInstanceState and onDestroy are forwarded so the map view
        // follows the fragment's lifecycle.
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    //画地图
    override fun showDrivingRouteOverlay(
        driveRouteResult: DriveRouteResult, drivePath: DrivePath, start: String,
        end: String, wayList: List<LatLonPoint>
    ) {
        val dis = drivePath.distance.toInt()
        // durTime keeps the duration for the time tabs and the picker, which recompute the arrival
        // from it.
        durTime = drivePath.duration//时间
        disStr = AMapUtil.getFriendlyLength(dis)//距离
        timeStr = AMapUtil.getTripTime(durTime.toInt());//行程时间
        requireView().findViewById<TextView>(R.id.tv_reality).text =
            "$timeStr   $disStr" + "km"
        // After a route is drawn, the arrival shown assumes leaving now, whatever the time tabs
        // show.
        requireView().findViewById<TextView>(R.id.tv_pre_time).text =
            "预计" + CommonUtil.getDateToString(System.currentTimeMillis() + durTime * 1000, "HH:mm") + "到达"
        if (aMap != null) {
            // Clears everything on the map so only the latest route remains.
            aMap!!.clear()
        }
        val drivingRouteOverlay = DrivingRouteOverlay(
            activity,
            aMap,
            drivePath,
            driveRouteResult.startPos,
            driveRouteResult.targetPos,
            wayList
        )
        drivingRouteOverlay.setNodeIconVisibility(false) //设置节点marker是否显示
        drivingRouteOverlay.setIsColorfulline(false) //是否用颜色展示交通拥堵情况
        // Removes this overlay's old items before adding the route with the start and end labels,
        // then fits the camera to it.
        drivingRouteOverlay.removeFromMap()
        drivingRouteOverlay.addToMap(start, end)
        drivingRouteOverlay.zoomToSpan()
    }

    //展示场景和方式和车辆
    override fun showScene(
        sceneList: List<ScenarioBean>,
        carInfo: CarInfo, auditInfo: AuditInfo, upload: Boolean, project: Boolean, necessary: Boolean
    ) {

        // The flags copied here drive the dialog, checkDialog and the go button checks, so they
        // are set before initDialog at the end.
        isAddCar = auditInfo.isAddCar == 1
        isCarAudit = auditInfo.isCarAudit == 1
        this.project = project
        this.necessary = necessary
        this.upload = upload

        if (project) {
            requireView().findViewById<TextView>(R.id.tv_pre_project).visibility =
                View.VISIBLE
        }

        if (necessary) {
            requireView().findViewById<TextView>(R.id.tv_pre_project).text = "选择项目(必选)"
        } else {
            requireView().findViewById<TextView>(R.id.tv_pre_project).text = "选择项目"
        }

        if (!isAddCar) {//不能加车之后车辆选择处理
            requireView().findViewById<TextView>(R.id.tv_car).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_car).visibility = View.GONE
        }

        // The first scene and its first travel type start selected; sceneList and that scene's
        // travelTypeList must be non-empty.
        var scenario = sceneList[0]

        // Clears the placeholder tabs; the tab listeners are attached after the tabs are filled,
        // so this initial fill fires none of them.
        requireView().findViewById<TabLayout>(R.id.tl_scene).removeAllTabs() //清空
        requireView().findViewById<TabLayout>(R.id.tl_type).removeAllTabs() //清空

        scenarioId = scenario.scenarioId
        travelTypeId = scenario.travelTypeList[0].travelTypeId
        isFast = scenario.travelTypeList[0].isTravelAudit == 0
        // types then holds the first scene's travel types.
        types.addAll(scenario.travelTypeList)
        userCarId = carInfo.userCarId
        userPlateNumber = carInfo.userPlateNumber
        if (userPlateNumber.isNotEmpty()) {//有车的时候显示一下车
            requireView().findViewById<TextView>(R.id.tv_car).text = userPlateNumber
        }
        // Keeps tl_time at two tabs when the current type needs audit and one tab otherwise,
        // relabelling bt_go to match.
        if (!isFast && requireView().findViewById<TabLayout>(R.id.tl_time).tabCount == 1) {
            requireView().findViewById<Button>(R.id.bt_go).text = "申请出发"
            requireView().findViewById<TabLayout>(R.id.tl_time)
                .addTab(requireView().findViewById<TabLayout>(R.id.tl_time).newTab().setText("预约"))
        }
        if (isFast && requireView().findViewById<TabLayout>(R.id.tl_time).tabCount > 1) {
            requireView().findViewById<Button>(R.id.bt_go).text = "立即出发"
            requireView().findViewById<TabLayout>(R.id.tl_time).removeTabAt(1)
        }


        for (item in sceneList) {
            requireView().findViewById<TabLayout>(R.id.tl_scene)
                .addTab(requireView().findViewById<TabLayout>(R.id.tl_scene).newTab()
                    .setText(item.scenarioName))
        }//添加场景
        for (item in sceneList[0].travelTypeList) {
            requireView().findViewById<TabLayout>(R.id.tl_type)
                .addTab(requireView().findViewById<TabLayout>(R.id.tl_type).newTab()
                    .setText(item.travelTypeName))
        }//添加方式

        requireView().findViewById<TabLayout>(R.id.tl_scene)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // scenario is reassigned before the type tabs are rebuilt, because adding the
                    // first tab to the emptied tl_type selects it and fires the type listener
                    // below, which reads scenario.
                    scenario = sceneList[tab.position]
                    scenarioId = scenario.scenarioId
                    travelTypeId = scenario.travelTypeList[0].travelTypeId
                    isFast = scenario.travelTypeList[0].isTravelAudit == 0
                    requireView().findViewById<TabLayout>(R.id.tl_type).removeAllTabs()
                    types.clear()
                    types.addAll(scenario.travelTypeList)

                    // The car row follows the scene's first type, since that type becomes
                    // selected.
                    if (isAddCar && types[0].travelTypeName == "驾车") {
                        requireView().findViewById<TextView>(R.id.tv_car).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.line_car).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_car).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.line_car).visibility = View.GONE
                    }
                    for (item in sceneList[tab.position].travelTypeList) {
                        requireView().findViewById<TabLayout>(R.id.tl_type)
                            .addTab(requireView().findViewById<TabLayout>(R.id.tl_type).newTab()
                                .setText(item.travelTypeName))
                    }
                    if (!isFast && requireView().findViewById<TabLayout>(R.id.tl_time).tabCount == 1) {
                        requireView().findViewById<Button>(R.id.bt_go).text = "申请出发"
                        requireView().findViewById<TabLayout>(R.id.tl_time)
                            .addTab(requireView().findViewById<TabLayout>(R.id.tl_time).newTab()
                                .setText("预约"))
                    }
                    if (isFast && requireView().findViewById<TabLayout>(R.id.tl_time).tabCount > 1) {
                        requireView().findViewById<Button>(R.id.bt_go).text = "立即出发"
                        requireView().findViewById<TabLayout>(R.id.tl_time).removeTabAt(1)
                    }
                    // Rebuilds the dialog so its placeholders match the new scene.
                    initDialog()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

        requireView().findViewById<TabLayout>(R.id.tl_type)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    scenarioId = scenario.scenarioId
                    // The tab position indexes the current scenario's travelTypeList, which
                    // matches the order the type tabs were added in.
                    travelTypeId = scenario.travelTypeList[tab.position].travelTypeId
                    isFast = scenario.travelTypeList[tab.position].isTravelAudit == 0
                    // The car row is decided by the tab's text, so only the 驾车 tab shows it, and
                    // only when cars are required.
                    if (isAddCar && tab.text.toString() == "驾车") {
                        requireView().findViewById<TextView>(R.id.tv_car).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.line_car).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_car).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.line_car).visibility = View.GONE
                    }
                    if (!isFast && requireView().findViewById<TabLayout>(R.id.tl_time).tabCount == 1) {
                        requireView().findViewById<Button>(R.id.bt_go).text = "申请出发"
                        requireView().findViewById<TabLayout>(R.id.tl_time)
                            .addTab(requireView().findViewById<TabLayout>(R.id.tl_time).newTab()
                                .setText("预约"))
                    }
                    if (isFast && requireView().findViewById<TabLayout>(R.id.tl_time).tabCount > 1) {
                        requireView().findViewById<Button>(R.id.bt_go).text = "立即出发"
                        requireView().findViewById<TabLayout>(R.id.tl_time).removeTabAt(1)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

        initDialog()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateTips(list: ArrayList<Tip>) {
        // Returns to the search state: preview and summary hidden, way-point list and results list
        // shown.
        requireView().findViewById<RelativeLayout>(R.id.rl_direct).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_pre).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_other_way).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_add).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE
        // The adapter takes the presenter's list, and notifyDataSetChanged redraws every row.
        mHistoryAdapter?.setList(list)
        mHistoryAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * The given args become the fragment's arguments; getBundle and lazyLoad read them with
         * !!, so they must not be null.
         */
        fun getInstance(args: Bundle?): MapSearchFragment {
            val fragment = MapSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
