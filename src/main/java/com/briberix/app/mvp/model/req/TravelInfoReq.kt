package com.briberix.app.mvp.model.req

import java.util.Date

/**
 * 轨迹对象
 */
data class TravelInfoReq(
    /// 登录令牌
    var LoginToken:String? = null,

    /// 行程起点地址
    var StartAddress:String? = null,
    /// 行程开始位置
    var StartLatitude:Double? = null,
    /// 行程开始位置
    var StartLongitude:Double? = null,
    /// 行程目的
    var EndAddress:String? = null,
    /// 行程结束位置
    var EndLatitude:Double? = null,
    /// 行程结束位置
    var EndLongitude:Double? = null,

    /// 用车目的Id
    var ScenarioId:Long? = null,
    /// 用车目的名称
    var ScenarioName:String? = null,
    /// 当前行程类型Id
    var TravelTypeId:Long? = null,
    /// 当前行程类型名称
    var TravelTypeName:String? = null,
    /// 车辆Id
    var UserCarId:Long? = null,
    /// 车牌号码
    var UserPlateNumber:String? = null,

    /// 开始时间
    var StartTime:Date? = null,
    /// 结束时间
    var EndTime:Date? = null,
    /// 平均速度
    var AvgSpeed:Float? = null,
    /// 实际公里数
    var ActualKM:Float? = null,
    /// 行驶时间
    var SportTime:String? = null,
    /// 总时间
    var TotalTime:String? = null,
    /// 快速标识
    var IsFast:Int? = null,
    /// 一键标识
    var IsOneKey:Int? = null,

    /// 记录
    var Records:String? = null,
    /// 点列表
    var Points:String? = null,

    /// 上传编码
    var UploadNO:String? = null,

    /// 用车申请Id
    var TravelApplyId:Long? = null,
    // 是否登录用车
    var IsLogin:Int? = null,

    /// 回到地址
    var BackAddress:String? = null,
    /// 回到纬度
    var BackLatitude:Double? = null,
    /// 回到经度
    var BackLongitude:Double? = null,
    /// 回到时间
    var BackTime:Date? = null,

    /// 实际出发地址
    var OriStartAddress:String? = null,
    /// 实际出发点地址Latitude
    var OriStartLatitude:Double? = null,
    /// 实际出发点地址Longitude
    var OriStartLongitude:Double? = null,
    /// 实际终点地址
    var OriEndAddress:String? = null,
    /// 实际终点地址Latitude
    var OriEndLatitude:Double? = null,
    /// 实际终点地址Longitude
    var OriEndLongitude:Double? = null,

    /// 途经点
    var StopPoints:String? = null,
    /// 发送端
    var Device:String = "android",

    /// 项目名
    var ProjectName:String? = null,
    /// 司机
    var Driver:String? = null,
    /// 司机电话
    var DriverPhone:String? = null
)
