package com.briberix.app.mvp.model.req

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * 轨迹对象
 */
data class TravelInfoReq(
    /// 登录令牌
    @SerializedName("LoginToken") var loginToken:String? = null,

    /// 行程起点地址
    @SerializedName("StartAddress") var startAddress:String? = null,
    /// 行程开始位置
    @SerializedName("StartLatitude") var startLatitude:Double? = null,
    /// 行程开始位置
    @SerializedName("StartLongitude") var startLongitude:Double? = null,
    /// 行程目的
    @SerializedName("EndAddress") var endAddress:String? = null,
    /// 行程结束位置
    @SerializedName("EndLatitude") var endLatitude:Double? = null,
    /// 行程结束位置
    @SerializedName("EndLongitude") var endLongitude:Double? = null,

    /// 用车目的Id
    @SerializedName("ScenarioId") var scenarioId:Long? = null,
    /// 用车目的名称
    @SerializedName("ScenarioName") var scenarioName:String? = null,
    /// 当前行程类型Id
    @SerializedName("TravelTypeId") var travelTypeId:Long? = null,
    /// 当前行程类型名称
    @SerializedName("TravelTypeName") var travelTypeName:String? = null,
    /// 车辆Id
    @SerializedName("UserCarId") var userCarId:Long? = null,
    /// 车牌号码
    @SerializedName("UserPlateNumber") var userPlateNumber:String? = null,

    /// 开始时间
    @SerializedName("StartTime") var startTime:Date? = null,
    /// 结束时间
    @SerializedName("EndTime") var endTime:Date? = null,
    /// 平均速度
    @SerializedName("AvgSpeed") var avgSpeed:Float? = null,
    /// 实际公里数
    @SerializedName("ActualKM") var actualKM:Float? = null,
    /// 行驶时间
    @SerializedName("SportTime") var sportTime:String? = null,
    /// 总时间
    @SerializedName("TotalTime") var totalTime:String? = null,
    /// 快速标识
    @SerializedName("IsFast") var isFast:Int? = null,
    /// 一键标识
    @SerializedName("IsOneKey") var isOneKey:Int? = null,

    /// 记录
    @SerializedName("Records") var records:String? = null,
    /// 点列表
    @SerializedName("Points") var points:String? = null,

    /// 上传编码
    @SerializedName("UploadNO") var uploadNO:String? = null,

    /// 用车申请Id
    @SerializedName("TravelApplyId") var travelApplyId:Long? = null,
    // 是否登录用车
    @SerializedName("IsLogin") var isLogin:Int? = null,

    /// 回到地址
    @SerializedName("BackAddress") var backAddress:String? = null,
    /// 回到纬度
    @SerializedName("BackLatitude") var backLatitude:Double? = null,
    /// 回到经度
    @SerializedName("BackLongitude") var backLongitude:Double? = null,
    /// 回到时间
    @SerializedName("BackTime") var backTime:Date? = null,

    /// 实际出发地址
    @SerializedName("OriStartAddress") var oriStartAddress:String? = null,
    /// 实际出发点地址Latitude
    @SerializedName("OriStartLatitude") var oriStartLatitude:Double? = null,
    /// 实际出发点地址Longitude
    @SerializedName("OriStartLongitude") var oriStartLongitude:Double? = null,
    /// 实际终点地址
    @SerializedName("OriEndAddress") var oriEndAddress:String? = null,
    /// 实际终点地址Latitude
    @SerializedName("OriEndLatitude") var oriEndLatitude:Double? = null,
    /// 实际终点地址Longitude
    @SerializedName("OriEndLongitude") var oriEndLongitude:Double? = null,

    /// 途经点
    @SerializedName("StopPoints") var stopPoints:String? = null,
    /// 发送端
    var Device:String = "android",

    /// 项目名
    @SerializedName("ProjectName") var projectName:String? = null,
    /// 司机
    @SerializedName("Driver") var driver:String? = null,
    /// 司机电话
    @SerializedName("DriverPhone") var driverPhone:String? = null
)
