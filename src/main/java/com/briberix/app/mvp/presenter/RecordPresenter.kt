/*
 * Runs one trip recording on top of AMap location data. startLocation creates or reopens a
 * RecordBean, or continueRecord reloads it from the model, and either one sets currentLatLng, so
 * both must run before handleLocation, stopLocation, backTrip or startNavi, which dereference it
 * or record with !!. Each accepted fix extends mDistance and record.locationPoints, and the record
 * is saved periodically. The slow and quick counters drive automatic pause and resume through the
 * view. Public car trips also get a geofence whose handler messages start or stop a ten-minute
 * out-of-area countdown. stopLocation either saves and opens the result page or discards a trip
 * that is too short.
 */
package com.briberix.app.mvp.presenter

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log

import com.amap.api.location.DPoint
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.core.AMapException
import com.google.gson.Gson
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.base.BasePresenter
import com.briberix.app.event.RfreshEvent
import com.briberix.app.event.StartRecordEvent
import com.briberix.app.ext.ss
import com.briberix.app.mvp.contract.RecordContract
import com.briberix.app.mvp.model.RecordModel
import com.briberix.app.mvp.model.bean.AreaPoint
import com.briberix.app.mvp.model.bean.LocationEntity
import com.briberix.app.mvp.model.bean.PointBean
import com.briberix.app.mvp.model.bean.RecordBean
import com.briberix.app.mvp.model.bean.StopPointEntity
import com.briberix.app.ui.MainFragment
import com.briberix.app.ui.trip.RecordPathFragment
import com.briberix.app.utils.AMapGeoFence
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.Preference

import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * Holds all trip state in fields, so a single presenter instance is expected to follow one trip
 * from start to stop.
 */
class RecordPresenter : BasePresenter<RecordContract.Model, RecordContract.View>(), RecordContract.Presenter {

    /**
     * The last accepted position. It stays null until startLocation or continueRecord runs, and
     * other methods read it with !!.
     */
    var currentLatLng: LatLng? = null
    var currentAddress: String = ""
    /**
     * Gates storing of fixes, dynamic uploads and auto pause and resume. It is also changed
     * through setRecord.
     */
    private var isRecord: Boolean = false  //当前是否正在记录

    var record: RecordBean? = null

    /**
     * Counts consecutive fixes judged slow or inaccurate. handleLocation zeroes quickTimes
     * whenever this one grows.
     */
    var slowTimes: Int = 0

    /**
     * Counts consecutive fast, accurate fixes. It is zeroed whenever slowTimes grows.
     */
    var quickTimes: Int = 0

    /**
     * These values are read from and written to persistent preferences through the Preference
     * delegate, so changes outlive the presenter.
     */
    var autoPause: Boolean by Preference("auto_pause", true)
    var loginToken: String by Preference("login_token", "")
    var realName: String by Preference("username", "")

    /**
     * Trip start in epoch milliseconds. It is set on a new trip, restored from record.startTime on
     * resume, and used for totalDuration.
     */
    var startTime: Long = 0

    /**
     * Counts stored fixes since the last periodic save. It is reset after the tenth one.
     */
    var recordNum: Int = 0

    /**
     * Set by stopRecord and paired with continueTime by startRecord into a StopPointEntity. It is
     * empty if no pause happened yet.
     */
    var stopTime: String = ""
    var continueTime: String = ""

    val gson = Gson()


    // 计算总长度
    var mDistance: Float = 0.toFloat()

    /**
     * Created only for 公车出行 trips that carry area points. Otherwise it stays null and the ?. calls
     * skip it.
     */
    var mAMapGeoFence: AMapGeoFence? = null

    /**
     * Assigned only in the fence branches of startLocation and continueRecord. Reading it before
     * then throws.
     */
    lateinit var areaPoints: List<AreaPoint>

    /**
     * Maps message codes to actions: 0 draws the fence, 1 reports a failure code carried in arg1,
     * 2 cancels the area timer, and 3 starts it.
     */
    var handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> mAMapGeoFence?.drawFenceToMap()
                1 -> {
                    val errorCode = msg.arg1
                    mView?.showMsg("添加围栏失败 $errorCode")
                }
                2 -> stopAreaTimer()
                3 -> startAreaTimer()
            }
        }

    }

    var areaTimer: CountDownTimer? = null

    /**
     * Creates a timer only when none exists, so repeated code 3 messages don't restart a running
     * countdown. 10*60*1000 gives 600000 ms, ticking every second.
     */
    private fun startAreaTimer() {
        if (areaTimer == null) {
            areaTimer = object : CountDownTimer((10 * 60 * 1000).toLong(), 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    Log.e("AMapGeoFence", (millisUntilFinished).toString())
                }

                // On expiry it warns by voice, clears the timer, then reverse geocodes
                // currentLatLng. The formatted address has its province, city, district and
                // township parts removed before AddAreaRecord sends it.
                override fun onFinish() {
                    Log.e("AMapGeoFence", "计时器到时，离开围栏")
                    mView?.speak("您已超出公司规定的行车范围,请尽快将车辆行驶至规定范围内")
                    // Nulling the timer here lets a later code 3 message start a fresh ten-minute
                    // countdown.
                    stopAreaTimer()
                    if (record != null) {
                        val geocoderSearch = GeocodeSearch(App.instance)
                        geocoderSearch.setOnGeocodeSearchListener(object :GeocodeSearch.OnGeocodeSearchListener{
                            override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
                                if(code==AMapException.CODE_AMAP_SUCCESS&&result!=null){
                                    if(result.regeocodeAddress!=null&&!result.regeocodeAddress.formatAddress.isNullOrEmpty()){
                                        var address = result.regeocodeAddress.formatAddress.replace(result.regeocodeAddress.province,"").replace(result.regeocodeAddress.city,"").replace(result.regeocodeAddress.district,"").replace(result.regeocodeAddress.township,"")
                                        AddAreaRecord(record!!.userCarId,record!!.userPlateNumber,address)
                                    }else{
                                        mView?.showMsg("网络不佳，请稍后重新上传")
                                    }
                                }else{
                                    mView?.showMsg("网络不佳，请稍后重新上传")
                                }
                            }

                            override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {}
                        })
                        // Searches within a 300 m radius, treating the point as AMap coordinates.
                        // The result arrives asynchronously in the listener above.
                        val query = RegeocodeQuery(LatLonPoint(currentLatLng!!.latitude, currentLatLng!!.longitude), 300f, GeocodeSearch.AMAP)
                        geocoderSearch.getFromLocationAsyn(query)
                    }
                }
            }
            areaTimer?.start()
        }
    }

    /**
     * Cancelling and then nulling is what lets startAreaTimer's null check build a new timer.
     */
    private fun stopAreaTimer() {
        areaTimer?.cancel()
        areaTimer = null
    }

    /**
     * Adds the straight-line metres between two fixes to the running total, which is kept in
     * metres.
     */
    private fun getDistance(curLocation: LatLng, lastLocation: LatLng) {
        val lineDistance = AMapUtils.calculateLineDistance(curLocation, lastLocation)
        mDistance += lineDistance
    }


    /**
     * Sends only while recording. The response is passed to IgnoreResult, and the position comes
     * from currentLatLng!!.
     */
    override fun uploadDynamicPosition(loginToken: String, userCarId: Long, userPlateNumber: String, travelTypeId: Long, travelTypeName: String) {
        if (isRecord) {
            mModel?.uploadDynamicPosition(loginToken, userCarId, userPlateNumber, travelTypeId, travelTypeName, currentLatLng!!.latitude, currentLatLng!!.longitude, currentAddress)?.ss(mModel, mView, false, IgnoreResult)
        }
    }

    override fun AddAreaRecord(carId: Long, plateNumber: String, address: String) {
        // Uses the persisted loginToken, not a caller-supplied one, and shows the server's msg.
        mModel?.AddAreaRecord(loginToken, carId, plateNumber,address)?.ss(mModel, mView) {bean->
            mView?.showMsg(bean.msg)
        }
    }

    /**
     * 保留一位小数
     */
    @Suppress("NAME_SHADOWING")
    private fun getFloat(x: Float): Float {
        // Rounds to one decimal, e.g. 12.34 → 123.4 → round 123 → 12.3.
        var x = x * 10
        x = (Math.round(x) / 10.0).toFloat()
        return x
    }

    /**
     * 计算平均速度
     */
    private fun getAverage(distance: Float, duration: String): String {
        // Divides metres by duration and multiplies by 3.6, which turns metres per second into
        // km/h, so duration is read as seconds. For example, 5000 m over "1200" gives 4.1667 × 3.6
        // = 15.0. A non-numeric string throws from toFloat.
        return getFloat((distance / duration.toFloat() * 3.6).toFloat()).toString()
    }

    /**
     * 改变设置
     */
    override fun changeSetting(auto: Boolean) {
        // Writes through the Preference delegate, so the choice persists and handleLocation's
        // autoPause check sees it at once.
        this.autoPause = auto
    }

    /**
     * 开始定位
     */
    override fun startLocation(aMap: AMap,latLng: LatLng, startPlace: String, scene: String, type: String, scenarioId: Long, travelTypeId: Long, userPlateNumber: String, userCarId: Long, isFast: Boolean, isOneKey: Boolean, travelApplyId: Long, loginCode: Int, projectName: String, upload: Boolean, driver: String, driverPhone: String,areaPointsStr:String,recordEvent: StartRecordEvent?) {
        // Position and recording flag are set on every call, and the fence is rebuilt, even when a
        // record already exists.
        currentLatLng = latLng
        currentAddress = startPlace
        isRecord = true

        if(type == "公车出行" && areaPointsStr.isNotEmpty()){
            val dPoints = ArrayList<DPoint>()
            // 解析围栏坐标点
            val recordAreaPointsType = AreaPointListType().type
            // The JSON list of area points is converted to DPoints for the fence.
            areaPoints = gson.fromJson(areaPointsStr,recordAreaPointsType)
            for(point in areaPoints){
                dPoints.add(DPoint(point.latitude,point.longitude))
            }
            mAMapGeoFence = AMapGeoFence(App.instance, aMap, handler, dPoints)
        }

        // A new record is built only when none exists, so calling again doesn't reset the start
        // time, resend pushes or restart uploads.
        if (record == null) {
            mView?.speak("车优道开始记录您本次行程")
            startTime = System.currentTimeMillis()
            record = RecordBean()
            record?.startTime = CommonUtil.getDateToString(startTime, "yyyy-MM-dd HH:mm:ss")
            record?.startAddress = startPlace
            record?.startLat = latLng.latitude
            record?.startLon = latLng.longitude
            record?.scene = scene
            record?.type = type
            record?.userPlateNumber = userPlateNumber
            record?.scenarioId = scenarioId
            record?.travelTypeId = travelTypeId
            record?.userCarId = userCarId
            record?.isFast = isFast
            record?.isOneKey = isOneKey
            record?.travelApplyId = travelApplyId
            record?.isLogin = loginCode
            // The ori* start fields default to the actual start. They are overwritten below when a
            // route event supplies its own start and end.
            record?.oriStartAddress = startPlace
            record?.oriStartLat = latLng.latitude
            record?.oriStartLon = latLng.longitude
            record?.projectName = projectName
            record?.upload = upload
            record?.driver = driver
            record?.driverPhone = driverPhone
            record?.areaPointsStr = areaPointsStr

            recordEvent?.run {
                record?.oriStartAddress = this.start.name
                record?.oriStartLat = this.start.point.latitude
                record?.oriStartLon = this.start.point.longitude

                record?.oriEndAddress = this.end.name
                record?.oriEndLat = this.end.point.latitude
                record?.oriEndLon = this.end.point.longitude

                // Waypoints are stored as a JSON string, or "" when absent. continueRecord parses
                // this string back into PointBean markers.
                val wayPoints = if (this.waylist.isNullOrEmpty()) {
                    ""
                } else {
                    val json = Gson()
                    json.toJson(this.waylist)
                }
                record?.wayPoints = wayPoints
            }

            // Saving right away is what lets continueRecord reload the trip later through
            // getRecord.
            mModel?.saveRecord(record!!)

            if (upload) {
                mView?.startUpload(userCarId, userPlateNumber, travelTypeId, type)
            }

            //开始推送
            if (loginCode == 1 && isOneKey) {
                // Pushes are sent only when loginCode is 1. The one-key message omits the
                // destination, and the other includes the event's end address.
                val message = "${record?.startTime}，贵公司的员工$realName" + "出发办理业务"
                mModel?.pushMessage(loginToken, message)?.ss(mModel, mView) { data ->
                    mView?.showMsg(data.msg)
                }
            }else if (loginCode == 1) {
                //生成自定义消息
                val message = "${record?.startTime}，贵公司的员工$realName" + "从$startPlace" + "出发前往${recordEvent?.end?.address}" + "办理业务"
                mModel?.pushMessage(loginToken, message)?.ss(mModel, mView) { data ->
                    mView?.showMsg(data.msg)
                }
            }

        }
    }


    /**
     * 是否需要记录
     */
    fun isRecord() = isRecord

    /**
     * Sets the flag directly, without touching the counters or the stop and continue timestamps.
     */
    fun setRecord(isRecord: Boolean) {
        this.isRecord = isRecord
    }

    /**
     * 处理定位回调
     */
    override fun handleLocation(latitude: Double, longitude: Double, speed: Float, accuracy: Float, bearing: Float, address: String) {

        // Any fix with accuracy over 100 counts as slow whatever its speed. A fix with accuracy
        // exactly 100, or speed exactly 2, matches no branch and leaves both counters unchanged.
        when {
            accuracy > 100 -> {  //非常慢
                slowTimes++
                quickTimes = 0
            }
            speed > 2 && accuracy < 100 -> { //运动状态
                quickTimes++
                slowTimes = 0
            }
            speed < 2 && accuracy < 100 -> {
                slowTimes++
                quickTimes = 0
            }
        }

        //当前静止
        if (slowTimes > 1 && isRecord && autoPause) {
            mView?.stopTimer()
        }

        //当前快速移动
        if (quickTimes > 1 && !isRecord) {
            mView?.startTimer()
        }


        //判断精度和是否记录再记录
        if (accuracy < 100 && isRecord && speed > 1 && record != null) {
            //开始记录
            recordNum++
            //两个坐标点之间的距离

            val newSpeed = getFloat(speed * 3.6.toFloat())  //记录每一个点的速度

            // The first stored fix measures from the position given to startLocation or
            // continueRecord.
            currentLatLng?.let {
                getDistance(LatLng(latitude, longitude), it)
            }
            currentLatLng = LatLng(latitude, longitude)
            // An empty address keeps the previous one, so currentAddress is never blanked here.
            if (address.isNotEmpty()) {
                currentAddress = address
            }

            var locationPoint = LocationEntity()
            locationPoint.latitude = latitude
            locationPoint.longitude = longitude
            locationPoint.location = "$longitude,$latitude" //经度前纬度后
            locationPoint.accuracy = accuracy
            locationPoint.locatetime = System.currentTimeMillis()
            locationPoint.speed = newSpeed
            // The record keeps kilometres, while mDistance stays in metres.
            record?.distance = (CommonUtil.divide(mDistance, 1000.0f))
            record!!.locationPoints.add(locationPoint)

            mView?.drawLine(latitude, longitude, bearing, newSpeed, CommonUtil.divide(mDistance, 1000.0f))

            // recordNum reaches 10 on every tenth stored fix, so at most ten fixes can be lost
            // between saves.
            if (recordNum > 9) {
                recordNum = 0
                mModel?.saveRecord(record!!)  //保存记录
            }

        }

    }

    /**
     * 暂停记录
     */
    override fun stopRecord() {
        // Pauses recording and stamps stopTime for the stop point that startRecord will add.
        isRecord = false
        slowTimes = 0
        quickTimes = 0
        stopTime = CommonUtil.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        mView?.speak("行程已暂停")
    }

    /**
     * 修改状态未行程中
     */
    override fun modifyState(travelApplyId:Long) {
        // A successful state change posts RfreshEvent so the home screen reloads.
        mModel?.modifyUnTravelState(loginToken,travelApplyId)?.ss(mModel, mView) {bean->
            mView?.showMsg(bean.msg)
            //通知主页刷新
            EventBus.getDefault().post(RfreshEvent())
        }
    }

    /**
     * 开启记录
     */
    override fun continueRecord(aMap: AMap,latLng: LatLng,place:String) {
        currentLatLng = latLng
        currentAddress = place
        isRecord = true
        // If the model returns no record, only the position and flag set above take effect.
        record = mModel?.getRecord()
        if (record != null) {

            if (record?.type == "公车出行" && !record?.areaPointsStr.isNullOrEmpty()) {
                val dPoints = ArrayList<DPoint>()
                // 解析围栏坐标点
                val recordAreaPointsType = AreaPointListType().type
                areaPoints = gson.fromJson(record?.areaPointsStr,recordAreaPointsType)
                for(point in areaPoints){
                    dPoints.add(DPoint(point.latitude,point.longitude))
                }
                mAMapGeoFence = AMapGeoFence(App.instance, aMap, handler, dPoints)
            }

            // Restoring startTime from the saved string makes totalDuration span the whole trip,
            // including time before the restart.
            startTime = CommonUtil.getStringToDate(record!!.startTime, "yyyy-MM-dd HH:mm:ss")

            // Converts the stored kilometres back to metres so later distances keep accumulating
            // from the saved total.
            mDistance = record!!.distance * 1000
            val list = ArrayList<LatLng>()
            record?.let {
                for (locationPoint in record!!.locationPoints) {
                    list.add(LatLng(locationPoint.latitude, locationPoint.longitude))
                }
            }

            mView?.drawLine(list, record!!.distance)

            // Falls back to the current place as the start marker when the record has no original
            // start address.
            if(record?.oriStartAddress.isNullOrEmpty()){
                val oriStartPoint = LatLonPoint(latLng.latitude, latLng.longitude)
                mView?.addMarker(oriStartPoint,place,0)
            }else{
                val startPoint = LatLonPoint(record!!.oriStartLat, record!!.oriStartLon)
                mView?.addMarker(startPoint, record!!.oriStartAddress, 0)
            }

            if(!record!!.oriEndAddress.isNullOrEmpty()){
                val endPoint = LatLonPoint(record!!.oriEndLat, record!!.oriEndLon)
                mView?.addMarker(endPoint,record!!.oriEndAddress,1)
            }

            // The return marker is drawn only when backTrip stored an address and a non-zero
            // latitude. It uses the same kind code 3 as backTrip.
            if(record!!.backAddress != null && record!!.backLat != 0.0 ){
                val backPoint = LatLonPoint(record!!.backLat, record!!.backLon)
                mView?.addMarker(backPoint,record!!.backAddress,3)
            }

            if(!record!!.wayPoints.isNullOrEmpty()){
                val wayPointsType = PointBeanListType().type
                val wayPoints = gson.fromJson<List<PointBean>>(record!!.wayPoints,wayPointsType)
                for(wayPoint in wayPoints){
                    mView?.addMarker(LatLonPoint(wayPoint.latitude, wayPoint.longitude),wayPoint.address,2)
                }
            }

            if (record!!.upload) {
                mView?.startUpload(record!!.userCarId, record!!.userPlateNumber, record!!.travelTypeId, record!!.type)
            }
        }
    }

    /**
     * 保存记录
     */
    override fun saveRecord() {
        // Requires an existing record because of the !!.
        mModel?.saveRecord(record!!)
    }


    /**
     * 停止记录
     */
    override fun stopLocation(duration: String) {

        // Fence monitoring ends before the outcome is decided, in both the save and the discard
        // paths.
        stopAreaTimer()
        mAMapGeoFence?.removeAll()

        //如果路线位移不大于300米则提示错误否则保存到本地并发送
        if (record != null && mDistance > 300 && record!!.locationPoints.size > 5) {
            record?.endAddress = currentAddress
            record?.endLat = currentLatLng!!.latitude
            record?.endLon = currentLatLng!!.longitude
            record?.duration = duration    //总时间
            // totalDuration is wall-clock seconds since startTime, paused spans included. duration
            // comes from the caller.
            record?.totalDuration = ((System.currentTimeMillis() - startTime) / 1000).toString() //转换成了秒
            record?.distance = CommonUtil.divide(mDistance, 1000.0f)    //总公里数
            record?.endTime = CommonUtil.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            record?.average = getAverage(mDistance, duration)

            // For one-key trips the place where recording ended becomes the original destination.
            if(record!!.isOneKey){
                record?.oriEndAddress = currentAddress
                record?.oriEndLat = currentLatLng!!.latitude
                record?.oriEndLon = currentLatLng!!.longitude
            }

            mModel?.saveRecord(record!!)  //保存记录

            val bundle = Bundle()
            bundle.putBoolean("isLocal", true)
            bundle.putBoolean("upload", true)
            // The result page receives the saved record's id and flags marking it local and for
            // upload.
            bundle.putLong("recordId", record!!.id)
            isRecord = false
            //跳转到结束页面
            (mView as BaseFragment).startWithPopTo(RecordPathFragment.getInstance(bundle), MainFragment::class.java, false)
            return
        }

        // The discard path removes the record, which may be null. When dynamic upload was on, it
        // finishes that upload before returning to main.
        mModel?.removeRecord(record)
        isRecord = false
        mView?.showMsg("本次行程无记录")
        if (record != null && record!!.upload) {
            mModel?.FinishDynamicPosition(loginToken)?.ss(mModel, mView) {
                mView?.backToMain()
            }
        }else{
            mView?.backToMain()
        }
    }


    /**
     * 开始记录行程
     */
    override fun startRecord() {
        // Resumes after a pause. Clearing both counters avoids an immediate auto pause from
        // earlier slow fixes.
        isRecord = true   //运行记录
        slowTimes = 0    //设置静止次数
        quickTimes = 0   //设置移动次数

        continueTime = CommonUtil.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")  //继续开始的时间

        mView?.speak("行程已继续")

        //将静止记录加入到数据库中
        if (currentLatLng != null && record != null) {
            val stopPoint = StopPointEntity()
            stopPoint.Latitude = currentLatLng!!.latitude
            stopPoint.Longitude = currentLatLng!!.longitude
            stopPoint.Address = currentAddress
            stopPoint.SuspendedTime = stopTime
            stopPoint.StartTime = continueTime
            record!!.stopPoints.add(stopPoint)
            mModel?.saveRecord(record!!)
        }

    }

    /**
     * 开启导航
     */
    override fun startNavi(context: Context) {
        // Navigates to the original destination when one is stored. Otherwise it opens route
        // planning without a destination.
        if(!record!!.oriEndAddress.isNullOrEmpty()){
            val endPoi = Poi(record!!.oriEndAddress, LatLng(record!!.oriEndLat, record!!.oriEndLon),"")
            AmapNaviPage.getInstance().showRouteActivity(context, AmapNaviParams(null,null, endPoi, AmapNaviType.DRIVER), null)
        }else{
            AmapNaviPage.getInstance().showRouteActivity(context, AmapNaviParams(null), null)
        }
    }

    /**
     * 定位到当前位置
     */
    override fun locate() {
        mView?.moveCamera(currentLatLng)
    }

    /**
     * 返回车辆行驶至出发地位置
     */
    override fun backTrip() {
        // Marks the current position as the return point. continueRecord redraws it from these
        // fields.
        record?.backAddress = currentAddress
        record?.backLat = currentLatLng!!.latitude
        record?.backLon = currentLatLng!!.longitude
        record?.backTime = Date(System.currentTimeMillis())
        mView?.addMarker(LatLonPoint(currentLatLng!!.latitude,currentLatLng!!.longitude),currentAddress,3)
    }

    /**
     * Supplies the model that BasePresenter exposes as mModel.
     */
    override fun createModel(): RecordContract.Model? = RecordModel()


}
