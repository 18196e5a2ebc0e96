/*
 * Presenter for a trip screen that fills a map view from either a server trip or a locally stored
 * record, and can share, photograph or upload that trip. For a server trip, `getInfo` hands its
 * result to `OnTravelInfoLoaded`; `getTracePoints` then pages track points into `recordList` and
 * calls `showPath` once the last page arrives. `getRecord` works from the local record, assigns
 * `info` itself and draws everything directly. The shared `info` must be assigned before
 * `getTracePoints`, `showPath` or `shareCamera` run. `upload` converts a local record into a
 * `TravelInfoReq` and either sends it at once or first starts a reverse-geocode lookup for the end
 * address.
 */
package com.briberix.app.mvp.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.google.gson.Gson
import com.briberix.app.base.BaseFragment
import com.briberix.app.base.BasePresenter
import com.briberix.app.ext.ss
import com.briberix.app.mvp.contract.RecordPathContract
import com.briberix.app.mvp.model.RecordPathModel
import com.briberix.app.mvp.model.bean.PointBean
import com.briberix.app.mvp.model.bean.StopPointBean
import com.briberix.app.mvp.model.bean.TravelInfo
import com.briberix.app.mvp.model.bean.UploadPointBean
import com.briberix.app.mvp.model.req.TravelInfoReq
import com.briberix.app.ui.trip.ShareFragment
import com.briberix.app.utils.AMapUtil
import com.briberix.app.utils.CommonUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class RecordPathPresenter : BasePresenter<RecordPathContract.Model, RecordPathContract.View>(), RecordPathContract.Presenter {

    /**
     * Lateinit, so any read before `getRecord` or the server callback assigns it throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var info: TravelInfo
    var firstTime = true
    /**
     * Collects recorded track points across every page fetched by `getTracePoints`;
     * `showPath(true)` draws it as path style 0.
     */
    var recordList = arrayListOf<LatLng>()
    /**
     * Planned route points, drawn as path style 1 by `showPath(false)`; nothing in this class adds
     * to it.
     */
    var oriList = arrayListOf<LatLng>()

    /**
     * Handles one page of track points and recurses for the next one, so `recordList` grows until
     * a short page ends the chain.
     */
    override fun getTracePoints(sid: String, tid: String, trid: Long, page: Int) {
        if (mModel != null) {
            mModel!!.getTracePoints(sid, tid, trid, page)?.ss(mModel, mView, false) {
                val result = it.data.tracks[0]
                // Runs on every page. The final flag is true only when the server reports points
                // and `oriList` also has points.
                mView?.showInfo(info.scenarioName, info.travelTypeName, info.avgSpeed.toString(), info.sportTime, info.totalTime, info.actualKM.toString(), info.startTime.replace("T", " "), info.endTime.replace("T", " "), info.backTime?.replace("T", " "), result.counts > 0 && oriList.size > 0 )
                // Ends the screen only when neither the server nor earlier pages supplied any
                // points.
                if (result.counts == 0 && recordList.size == 0) {
                    mView?.showMsg("无行程记录")
                    mView?.pop()
                    return@ss
                }
                // No server points but earlier pages did fill `recordList`: the planned route is
                // drawn instead, and the collected points stay unused.
                if (result.counts == 0) {
                    showPath(false)
                    return@ss
                }
                // a full page of points means more pages follow
                if (result.points.size > 998) {
                    // With 999 points on a page, all are appended and page + 1 is requested. The
                    // follow-up call takes its ids from `info`, not from the `sid`/`tid`/`trid`
                    // arguments.
                    for (point in result.points)
                        recordList.add(AMapUtil.stringToLatlng(point.location))
                    getTracePoints(info.serviceId, info.terminalId, info.tripId, page + 1)
                    return@ss
                }
                // A page of 998 or fewer points is the last one, so after appending, the recorded
                // path is drawn.
                for (point in result.points)
                    recordList.add(AMapUtil.stringToLatlng(point.location))
                showPath(true)
            }
        }
    }

    override fun createModel(): RecordPathContract.Model? = RecordPathModel()

    /**
     * Copies trip fields into a Bundle for `ShareFragment`. Waypoints go under numbered keys, so
     * three waypoints become `way0`, `way1` and `way2`. The ISO "T" separator in the start time is
     * replaced with a space.
     */
    override fun shareCamera() {
        val bundle = Bundle()
        bundle.putString("name", info.realName)
        bundle.putString("scenarioName", info.scenarioName)
        bundle.putString("travelTypeName", info.travelTypeName)
        bundle.putString("startAddress", info.startAddress)
        bundle.putString("endAddress", info.endAddress)
        bundle.putString("referKM", info.actualKM.toString() + "km")
        bundle.putString("sportTime", info.sportTime)
        bundle.putString("startTime", info.startTime.replace("T", " "))
        bundle.putString("travelImg", info.travelImg)
        if (!info.pointsList.isNullOrEmpty()) {
            for (i in info.pointsList!!.indices)
                bundle.putString("way$i", info.pointsList!![i].address)
        }
        mView?.startBrotherFragment(ShareFragment.getInstance(bundle))
    }

    /**
     * The reply is passed to `OnTravelInfoLoaded` together with this presenter.
     */
    override fun getInfo(loginToken: String, travelId: Long) {
        mModel?.getInfo(loginToken, travelId)?.ss(mModel, mView, false, OnTravelInfoLoaded(this))
    }

    /**
     * Marker type codes used here: 0 for the start, 1 for the end, 2 for waypoints and 3 for the
     * return point. The start and end markers sit on the first and last points of whichever path
     * is drawn.
     */
    override fun showPath(real: Boolean) {
        if (real && recordList.size > 0) {
            mView?.showPath(recordList, 0)
            mView?.addMarker(LatLonPoint(recordList.first().latitude, recordList.first().longitude), info.startAddress, 0)
            mView?.addMarker(LatLonPoint(recordList.last().latitude, recordList.last().longitude), info.endAddress, 1)
        }
        else if (!real && oriList.size > 0) {
            mView?.showPath(oriList, 1)
            // The planned-route markers need a non-null `info` latitude, but they are placed on
            // the ends of `oriList`, not at those coordinates.
            if (info.oriStartLatitude != null)
                mView?.addMarker(LatLonPoint(oriList.first().latitude, oriList.first().longitude), info.oriStartAddress, 0)
            if (info.oriEndLatitude != null)
                mView?.addMarker(LatLonPoint(oriList.last().latitude, oriList.last().longitude), info.oriEndAddress, 1)
        }
        // Waypoint and return markers are added in every case, even when neither path was drawn.
        if (!info.pointsList.isNullOrEmpty()) {
            for (point in info.pointsList!!) {
                mView?.addMarker(LatLonPoint(point.latitude, point.longitude), point.address, 2)
            }
        }
        // Skipped when the latitude is null or exactly 0.0. `backLongitude` is then forced with
        // `!!`, so it must be non-null whenever the latitude is.
        if (info.backLatitude != null && info.backLatitude!! != 0.0) {
            mView?.addMarker(LatLonPoint(info.backLatitude!!, info.backLongitude!!), info.backAddress, 3)
        }
    }

    /**
     * Sends the camera's output to a fixed file under external storage. The URI comes from
     * `FileProvider`, so the authority string must match the provider declared for the app.
     */
    override fun takePhoto(context: BaseFragment) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val path = Environment.getExternalStorageDirectory().absolutePath + "/privatecar/test.jpg"
        val file = File(path)
        file.parentFile.mkdirs()
        val imageUri = FileProvider.getUriForFile(context.activity!!, "com.briberix.app.fileprovider", file)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("uri", Uri.fromFile(file).toString())
        // The result arrives in the fragment's `onActivityResult`, which must check this same
        // request code.
        context.startActivityForResult(intent, 0x79)
    }

    /**
     * Reads a locally stored record synchronously from the model and draws it without any server
     * call.
     */
    override fun getRecord(id: Long) {
        val record = mModel?.getRecord(id)
        if (record != null) {
            val gson = Gson()
            val list = arrayListOf<LatLng>()
            var backTime = ""
            // A null return time stays an empty string; otherwise it is formatted as "yyyy-MM-dd
            // HH:mm:ss".
            if (record.backTime != null) {
                backTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(record.backTime)
            }
            for (location in record.locationPoints) {
                list.add(LatLng(location.latitude, location.longitude))
            }
            // what sharing reads of the trip (the local record has no server detail)
            info = TravelInfo(0, "", record.scene ?: "", record.type ?: "", record.startAddress ?: "", record.startLat, record.startLon, record.endAddress ?: "",
                    record.endLat, record.endLon, record.userPlateNumber ?: "", record.startTime, record.endTime, "", "", record.average.toFloat(), record.distance,
                    AMapUtil.getTripTime(record.duration.toInt()), AMapUtil.getTripTime(record.totalDuration.toInt()), serviceId = "", terminalId = "", tripId = 0)
            // The final false argument matches the server path when there are no recorded points
            // or no planned route.
            mView?.showInfo(record.scene, record.type, record.average, AMapUtil.getTripTime(record.duration.toInt()), AMapUtil.getTripTime(record.totalDuration.toInt()), record.distance.toString(), record.startTime, record.endTime, backTime, false)
            mView?.showPath(list, 0)
            if (!record.wayPoints.isNullOrEmpty()) {
                // Gson cannot infer the element type of a generic List from a class alone, so an
                // explicit Type is passed in.
                val type = PointBeanListType().type
                val wayList = gson.fromJson<List<PointBean>>(record.wayPoints, type)
                for (way in wayList) {
                    mView?.addMarker(LatLonPoint(way.latitude, way.longitude), way.address, 2)
                }
            }
            // Start and end markers use the record's stored coordinates, not the ends of the drawn
            // point list.
            mView?.addMarker(LatLonPoint(record.startLat, record.startLon), record.startAddress, 0)
            mView?.addMarker(LatLonPoint(record.endLat, record.endLon), record.endAddress, 1)
        } else {
            mView?.showMsg("无行程数据")
        }
    }

    /**
     * Turns a local record into an upload request. Coordinates and addresses are filled in before
     * sending, and the local copy is deleted only after the server accepts it.
     */
    override fun upload(context: Context, loginToken: String, id: Long) {
        val record = mModel?.getRecord(id)
        if (record != null) {
            val locationPoints = arrayListOf<UploadPointBean>()
            val stopPoints = arrayListOf<StopPointBean>()
            for (point in record.locationPoints) {
                locationPoints.add(UploadPointBean(point.location, point.locatetime, point.speed))
            }
            for (stop in record.stopPoints) {
                stopPoints.add(StopPointBean(stop.Latitude, stop.Longitude, stop.Address, stop.StartTime, stop.SuspendedTime))
            }
            val req = TravelInfoReq()
            req.startAddress = record.startAddress
            req.startLatitude = record.startLat
            req.startLongitude = record.startLon
            req.endAddress = record.endAddress
            req.endLatitude = record.endLat
            req.endLongitude = record.endLon
            req.loginToken = loginToken
            req.scenarioName = record.scene
            req.travelTypeName = record.type
            req.scenarioId = record.scenarioId
            req.travelTypeId = record.travelTypeId
            req.userPlateNumber = record.userPlateNumber  //车牌
            req.userCarId = record.userCarId
            // Start and end times are stored as text and parsed back into Date values with the
            // same pattern used for display.
            req.startTime = Date(CommonUtil.getStringToDate(record.startTime, "yyyy-MM-dd HH:mm:ss"))
            req.endTime = Date(CommonUtil.getStringToDate(record.endTime, "yyyy-MM-dd HH:mm:ss"))
            req.avgSpeed = record.average.toFloat()
            req.actualKM = record.distance
            req.sportTime = AMapUtil.getTripTime(record.duration.toInt())
            req.totalTime = AMapUtil.getTripTime(record.totalDuration.toInt())
            req.isFast = if (record.isFast) 1 else 0
            req.isOneKey = if (record.isOneKey) 1 else 0
            req.records = Gson().toJson(locationPoints)
            req.points = record.wayPoints
            // Upload number built from the login token plus the record's start time.
            req.uploadNO = loginToken + record.startTime
            req.travelApplyId = record.travelApplyId
            req.isLogin = record.isLogin
            req.backAddress = record.backAddress
            req.backLatitude = record.backLat
            req.backLongitude = record.backLon
            req.backTime = record.backTime
            req.oriStartAddress = record.oriStartAddress
            req.oriStartLatitude = record.oriStartLat
            req.oriStartLongitude = record.oriStartLon
            req.oriEndAddress = record.oriEndAddress
            req.oriEndLatitude = record.oriEndLat
            req.oriEndLongitude = record.oriEndLon
            req.stopPoints = Gson().toJson(stopPoints)
            req.projectName = record.projectName
            req.driver = record.driver
            req.driverPhone = record.driverPhone
            // A start latitude of exactly 0.0 counts as missing. The first location point then
            // replaces both the start and the planned-start coordinates; `first()` throws if the
            // record has no location points.
            if (req.startLatitude == 0.0) {
                req.startLatitude = record.locationPoints.first().latitude
                req.startLongitude = record.locationPoints.first().longitude
                req.oriStartLatitude = record.locationPoints.first().latitude
                req.oriStartLongitude = record.locationPoints.first().longitude
            }
            // Same rule for the end, using the last location point.
            if (req.endLatitude == 0.0) {
                req.endLatitude = record.locationPoints.last().latitude
                req.endLongitude = record.locationPoints.last().longitude
                req.oriEndLatitude = record.locationPoints.last().latitude
                req.oriEndLongitude = record.locationPoints.last().longitude
            }
            // A blank start address is replaced with a fixed label. A missing end address is
            // resolved by reverse geocoding below instead.
            if (req.startAddress.isNullOrBlank()) {
                req.startAddress = "起点"
            }
            // resolve the missing end address before uploading
            if (req.endAddress.isNullOrEmpty()) {
                // In this branch the request is not sent here: it is handed, with the record and
                // id, to `UploadRecordOnGeocode`, which receives the asynchronous result.
                val geocodeSearch = GeocodeSearch(context)
                geocodeSearch.setOnGeocodeSearchListener(UploadRecordOnGeocode(this, req, record, id))
                // The end coordinates were already filled from the last location point if they
                // were 0.0. The query searches within 300 metres using AMap coordinates.
                val point = LatLonPoint(req.endLatitude!!, req.endLongitude!!)
                val query = RegeocodeQuery(point, 300f, GeocodeSearch.AMAP)
                geocodeSearch.getFromLocationAsyn(query)
            } else
                mModel?.upload(req)?.ss(mModel, mView) {
                    mView?.showMsg(it.msg)
                    mModel?.removeRecord(id)
                    mView?.afterUpload(it.data.travelId)
                }
        } else {
            mView?.showMsg("无行程数据")
        }
    }
}
