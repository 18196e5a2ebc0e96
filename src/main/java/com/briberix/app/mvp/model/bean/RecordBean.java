package com.briberix.app.mvp.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

import java.util.Date;

@Entity
public class RecordBean {
    @Id
    public long id;
    public String endAddress;//结束位置地址
    public String scene;//当前用车情景
    public float distance;
    public String type;
    public String userPlateNumber;//申请车牌号
    public long scenarioId;//用车情景ID
    public long travelTypeId;//出差方式ID
    public long userCarId;//用车人编号ID
    public boolean isFast;//是否快速模式
    public boolean isOneKey;//是否临时上班
    public String startTime;//开始时间
    public String endTime;//结束时间
    public String totalDuration;//行驶总时间 service用于记录
    public String duration;//time
    public String average;
    public String startPoint;
    public String endPoint;
    public String wayPoints;
    public long travelApplyId;//行程ID
    public int isLogin;//是否关闭过应用  0：未关闭  1：已关闭
    public String backAddress;//返回时 车所在的地址
    public double backLat;//返回时 车所在的纬度
    public double backLon;//返回时 车所在的经度
    public Date backTime;//返回时间
    public String oriStartAddress ;//起点原始定位地点
    public double oriStartLat ;//起点原始纬度
    public double oriStartLon ;//起点原始经度
    public String oriEndAddress;//终点原始定位地点
    public double oriEndLat ;//终点原始纬度
    public double oriEndLon ;//终点原始经度
    public String startAddress;//起点定位纠偏后的地址
    public double startLat ;//起点定位纠偏后的纬度
    public double startLon ;//起点定位纠偏后的经度
    public double endLat ;//纠偏后结束 的位置维度
    public double endLon ;//纠偏后结束 的位置经度
    public String projectName;//项目名
    public boolean upload;//是否上传过
    public String driver;//司机姓名-待乘常流程：司机确认
    public String driverPhone;//司机电话-待乘常流程：司机确认
    public String areaPointsStr;//区域的点集合 使用_分割开的，方便数据库查询
    public ToMany<StopPointEntity> stopPoints= new ToMany<>(
            this,
            RecordBean_.stopPoints);
    public ToMany<LocationEntity> locationPoints= new ToMany<>(
            this,
            RecordBean_.locationPoints);
    transient BoxStore __boxStore;
}
