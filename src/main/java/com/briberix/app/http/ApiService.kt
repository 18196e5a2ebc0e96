/*
 * Declares the app's HTTP interface for Retrofit, where each method maps to one endpoint and
 * returns an RxJava Observable that emits the parsed reply. Most methods are form-encoded POSTs
 * that carry the session's LoginToken as a field. Login, car add and edit, travel apply and travel
 * upload send a request object as the body instead. Every reply is typed HttpResult<T> except the
 * track search. That call is typed HttpMapResult and uses an absolute URL, so Retrofit ignores the
 * base URL for it. A top-level extension property at the end exposes getQiniuToken() as a
 * read-only property.
 */
package com.briberix.app.http

import com.briberix.app.mvp.model.bean.CompanyResult
import com.briberix.app.mvp.model.bean.ExchangeListResult
import com.briberix.app.mvp.model.bean.ExchangeResult
import com.briberix.app.mvp.model.bean.GetGoodsInfoResult
import com.briberix.app.mvp.model.bean.GetProjectListResult
import com.briberix.app.mvp.model.bean.GetSplashResult
import com.briberix.app.mvp.model.bean.GetWithdrawalInfoResult
import com.briberix.app.mvp.model.bean.HttpMapResult
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.IntegralListResult
import com.briberix.app.mvp.model.bean.LoginByCodeResult
import com.briberix.app.mvp.model.bean.MallInfoResult
import com.briberix.app.mvp.model.bean.QiniuToken
import com.briberix.app.mvp.model.bean.ScenarioList
import com.briberix.app.mvp.model.bean.TraceResult
import com.briberix.app.mvp.model.bean.TravelInfoResult
import com.briberix.app.mvp.model.bean.TravelListResult
import com.briberix.app.mvp.model.bean.UnTravelListResult
import com.briberix.app.mvp.model.bean.UploadTravelResult
import com.briberix.app.mvp.model.bean.UserCardsResult
import com.briberix.app.mvp.model.bean.UserCarsList
import com.briberix.app.mvp.model.bean.UserCompanyListResult
import com.briberix.app.mvp.model.bean.UserCompanyResult
import com.briberix.app.mvp.model.bean.UserInfo
import com.briberix.app.mvp.model.bean.WithDrawListResult
import com.briberix.app.mvp.model.bean.WithdrawalResult
import com.briberix.app.mvp.model.req.AddCarReq
import com.briberix.app.mvp.model.req.EditCarReq
import com.briberix.app.mvp.model.req.LoginByCodeReq
import com.briberix.app.mvp.model.req.LoginByPassReq
import com.briberix.app.mvp.model.req.TravelApplyReq
import com.briberix.app.mvp.model.req.TravelInfoReq

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * With Retrofit's RxJava call adapter, calling a method sends nothing: the Observable is cold, so
 * the request fires on subscribe, and each new subscription fires it again. Numeric form fields
 * are written with toString, so CarId 7L becomes CarId=7 and Amount 12.5f becomes Amount=12.5.
 * Paths with a leading slash resolve from the host root, and the rest are appended to the base
 * URL's path. Every parameter is a non-null Kotlin type, so each field is always sent, and an
 * empty value must be passed as an empty string. Most paged calls take PageIndex and then
 * PageSize, but getWithdrawalListByPage takes PageSize first, so positional callers must match
 * that order.
 */
interface ApiService {
    /*------------------------------------------------登录注册接口--------------------------------------------*/
    /**
     * 通过验证码登录
     */
    @POST("api/User/NameLogin")
    fun loginByCode(@Body loginParama: LoginByCodeReq): Observable<HttpResult<LoginByCodeResult>>

    /**
     * 通过密码登录
     */
    @POST("api/User/PassLogin")
    fun loginByPass(@Body loginParama: LoginByPassReq): Observable<HttpResult<LoginByCodeResult>>

    /*-----------------------------------------------------------个人中心接口---------------------------------*/
    /**
     * 获取用户信息
     */
    @POST("api/User/GetUserInfo")
    @FormUrlEncoded
    fun getUserInfo(@Field("LoginToken") LoginToken: String): Observable<HttpResult<UserInfo>>

    /**
     * 修改用户密码
     */
    @POST("api/User/SetPass")
    @FormUrlEncoded
    fun setPasswd(@Field("LoginToken") LoginToken: String, @Field("NowPass") NowPass: String, @Field("NewPass") NewPass: String): Observable<HttpResult<Any>>

    /**
     * 验证用户密码是否正确
     */
    @POST("api/User/ValidatePass")
    @FormUrlEncoded
    fun ValidatePass(@Field("LoginToken") LoginToken: String, @Field("UserPass") UserPass: String): Observable<HttpResult<Any>>

    /**
     * 修改用户昵称
     */
    @POST("api/User/ModifyUserName")
    @FormUrlEncoded
    fun ModifyUserName(@Field("LoginToken") LoginToken: String, @Field("UserName") UserName: String, @Field("ValidateCode") ValidateCode: String): Observable<HttpResult<Any>>

    /**
     * 修改是否短信通知
     */
    @POST("api/User/SetSMS")
    @FormUrlEncoded
    fun setSMS(@Field("LoginToken") LoginToken: String, @Field("IsSMS") IsSMS: Int): Observable<HttpResult<Any>>

    /**
     * 用户退出登录
     */
    @POST("api/User/UserLogout")
    @FormUrlEncoded
    fun logout(@Field("LoginToken") LoginToken: String): Observable<HttpResult<Any>>
    /**
     * 修改短号
     */
    @POST("api/User/ModifyShortPhone")
    @FormUrlEncoded
    fun modifyShortPhone(@Field("LoginToken") LoginToken: String, @Field("ShortPhone") ShortPhone: String): Observable<HttpResult<Any>>
    /**
     * 修改真实姓名
     */
    @POST("api/User/ModifyRealName")
    @FormUrlEncoded
    fun modifyName(@Field("LoginToken") LoginToken: String, @Field("RealName") realName: String): Observable<HttpResult<Any>>
    /**
     * 修改用户头像
     */
    @POST("api/User/ModifyUserHead")
    @FormUrlEncoded
    fun modifyHead(@Field("LoginToken") LoginToken: String, @Field("UserHead") UserHead: String): Observable<HttpResult<Any>>
    /**
     * 修改用户收货地址
     */
    @POST("api/User/ModifyReceiveAddress")
    @FormUrlEncoded
    fun modifyReceiveAddress(@Field("LoginToken") LoginToken: String, @Field("ReceiveAddress") ReceiveAddress: String): Observable<HttpResult<Any>>
    /**
     * 绑定支付宝
     */
    @POST("/api/User/BindAlipay")
    @FormUrlEncoded
    fun bindAlipay(@Field("LoginToken") LoginToken: String,
                   @Field("AlipayAccount") AlipayAccount: String,
                   @Field("AlipayName") AlipayName: String): Observable<HttpResult<Any>>
    /**
     * 解绑支付宝
     */
    @POST("/api/User/UnBindAlipay")
    @FormUrlEncoded
    fun unBindAlipay(@Field("LoginToken") LoginToken: String): Observable<HttpResult<Any>>
    /**
     * 获取用户所属企业信息
     */
    @POST("api/Company/GetUserCompanyInfo")
    @FormUrlEncoded
    fun getUserCompanyInfo(@Field("LoginToken") LoginToken: String, @Field("CompanyId") CompanyId: Long): Observable<HttpResult<UserCompanyResult>>
    /**
     * 企业列表
     */
    @POST("api/Company/GetUserCompanyList")
    @FormUrlEncoded
    fun getUserCompanyList(@Field("LoginToken") LoginToken: String, @Field("CompanyId") CompanyId: Long): Observable<HttpResult<UserCompanyListResult>>
    /**
     * 获取企业信息
     */
    @POST("api/Company/GetCompanyInfo")
    @FormUrlEncoded
    fun getCompanyInfo(@Field("LoginToken") LoginToken: String): Observable<HttpResult<CompanyResult>>
    /**
     * 设置默认企业
     */
    @POST("api/Company/SetDefaultCompany")
    @FormUrlEncoded
    fun setDefaultCompany(@Field("LoginToken") LoginToken: String, @Field("CompanyId") CompanyId: Long, @Field("SetDefault") SetDefault: Long): Observable<HttpResult<Any>>
    /**
     * 退出企业
     */
    @POST("api/Company/ExitUserCompany")
    @FormUrlEncoded
    fun exitUserCompany(@Field("LoginToken") LoginToken: String, @Field("ExitCompanyId") exitCompanyId: Long, @Field("DefaultCompanyId") DefaultCompanyId: Long, @Field("ExitType") ExitType: Int): Observable<HttpResult<Any>>

    /*----------------------------------换电接口--------------------------------------------------------------*/
    /**
     * 获取企业服务项目
     */
    @POST("api/AddedService/GetCompanyProjectList")
    @FormUrlEncoded
    fun getCompanyProjectList(@Field("LoginToken") LoginToken: String): Observable<HttpResult<GetProjectListResult>>

    /*------------------------------------------------用卡接口--------------------------------------------------------------*/
    /**
     * 获取用卡列表
     */
    @POST("api/UserCard/GetUserCardsList")
    @FormUrlEncoded
    fun getUserCardsList(@Field("LoginToken") LoginToken: String, @Field("CardState") cardState: Int): Observable<HttpResult<UserCardsResult>>

    /***************************************************车辆相关接口********************************************************************/
    /**
     * 获取车辆列表
     */
    @POST("api/Car/GetUserCarList")
    @FormUrlEncoded
    fun getCarList(@Field("LoginToken") LoginToken: String): Observable<HttpResult<UserCarsList>>

    /**
     * 获取通行车辆列表
     */
    @POST("api/Car/GetPassUserCarList")
    @FormUrlEncoded
    fun getPassCarList(@Field("LoginToken") LoginToken: String): Observable<HttpResult<UserCarsList>>
    /**
     * 添加车辆
     */
    @POST("api/Car/AddUserCar")
    fun addUserCar(@Body carReq: AddCarReq): Observable<HttpResult<Any>>

    /**
     * 编辑车辆
     */
    @POST("api/Car/ModifyUserCar")
    fun editCar(@Body carReq: EditCarReq): Observable<HttpResult<Any>>

    /**
     * 删除车辆
     */
    @POST("api/Car/DeleteUserCar")
    @FormUrlEncoded
    fun deleteCar(@Field("LoginToken") LoginToken: String,@Field("CarId") carId: Long): Observable<HttpResult<Any>>


    /*********************************************-------行程相关接口----------*******************************************/
    /**
     * 申请行程
     */
    @POST("api/Travel/Apply")
    fun travelApply(@Body carReq: TravelApplyReq): Observable<HttpResult<Any>>

    /**
     * 未开启行程列表
     */
    @POST("api/Travel/GetUnTravelListByPage")
    @FormUrlEncoded
    fun GetUnTravelList(@Field("LoginToken") LoginToken: String,@Field("PageIndex") pageIndex: Int,
                          @Field("PageSize") pageSize: Int): Observable<HttpResult<UnTravelListResult>>
    /**
     * 未开启行程更新状态
     */
    @POST("api/Travel/ModifyUnTravelInfoState")
    @FormUrlEncoded
    fun ModifyUnTravelState(@Field("LoginToken") LoginToken: String,@Field("TravelApplyId") TravelApplyId: Long): Observable<HttpResult<Any>>

    /**
     * 开启行程
     */
    @POST("api/Travel/UploadTravelInfo")
    fun uploadTravelInfo(@Body carReq: TravelInfoReq): Observable<HttpResult<UploadTravelResult>>

    /**
     * 删除行程
     */
    @POST("api/Travel/DelTravelInfo")
    @FormUrlEncoded
    fun delTravelInfo(@Field("LoginToken") LoginToken: String,@Field("TravelId") carId: Long): Observable<HttpResult<Any>>

    /**
     * 删除行程申请
     */
    @POST("api/Travel/ReturnTravelApplyInfo")
    @FormUrlEncoded
    fun deleteTravelApplyInfo(@Field("LoginToken") LoginToken: String,@Field("TravelApplyId") travelApplyId: Long): Observable<HttpResult<Any>>

    /**
     * 获取行程列表
     */
    @POST("api/Travel/GetTravelInfoListByPage")
    @FormUrlEncoded
    fun getTravelList(@Field("LoginToken") LoginToken: String,@Field("PageIndex") pageIndex: Int,
                      @Field("PageSize") pageSize: Int): Observable<HttpResult<TravelListResult>>

    /**
     * 获取行程详情
     */
    @POST("api/Travel/GetTravelInfo")
    @FormUrlEncoded
    fun getTravelInfo(@Field("LoginToken") LoginToken: String, @Field("TravelId") travelId: Long): Observable<HttpResult<TravelInfoResult>>

    /**
     * 获取高德轨迹
     */
    @GET("https://tsapi.amap.com/v1/track/terminal/trsearch?key=YOUR_AMAP_KEY&correction=denoise=1,mapmatch=1,attribute=0,threshold=0,mode=driving&recoup=1&gap=300&pagesize=999")
     fun getTrsearchMap(@Query("sid") sid: String, @Query("tid") tid: String, @Query("trid") trid: Long, @Query("page") page: Int): Observable<HttpMapResult<TraceResult>>

    /**
     * 获取场景与行程类型列表
     */
    @POST("api/Scenario/GetScenarioAndTravelTypeList")
    @FormUrlEncoded
    fun GetSceneAndTravelTypeList(@Field("LoginToken") LoginToken: String): Observable<HttpResult<ScenarioList>>

    /**
     * 结束行程
     */
    @POST("api/Travel/FinishDynamicPosition")
    @FormUrlEncoded
    fun finishDynamicPosition(@Field("LoginToken") LoginToken: String): Observable<HttpResult<Any>>

    /**
     * 开始行程实时上传当前位置
     */
    @POST("api/Travel/UploadDynamicPosition")
    @FormUrlEncoded
    fun uploadDynamicPosition(@Field("LoginToken") LoginToken: String,
                              @Field("UserCarId")  UserCarId: Long,
                              @Field("UserPlateNumber")UserPlateNumber: String,
                              @Field("Latitude")latitude: Double,
                              @Field("Longitude")longitude: Double,
                              @Field("Address")address: String,
                              @Field("TravelTypeId")TravelTypeId: Long,
                              @Field("TravelTypeName")TravelTypeName: String): Observable<HttpResult<Any>>

    /**
     * 记录车辆进出园区记录
     */
    @POST("api/PublicCar/AddAreaRecord")
    @FormUrlEncoded
    fun AddAreaRecord(@Field("LoginToken") LoginToken: String,
                              @Field("CarId")  CarId: Long,
                              @Field("PlateNumber")PlateNumber: String,
                              @Field("Address")address: String): Observable<HttpResult<Any>>

    /*--------------------------------商城与兑换-------------------------------------------------------*/
    @POST("api/Goods/GetGoodsList")
    @FormUrlEncoded
    fun getGoodsList(@Field("LoginToken") LoginToken: String,
                        @Field("PageIndex") PageIndex: Int,
                       @Field("PageSize") PageSize: Int): Observable<HttpResult<Any>>

    /**
     * Fetches mall data for the current session. The only form field is LoginToken, so a token abc
     * produces the body LoginToken=abc. The reply payload is typed as MallInfoResult. By contrast,
     * getGoodsList just above yields HttpResult<Any>, so its data reaches callers untyped and has
     * to be read without a model class. This call carries no paging fields, so one request returns
     * the whole MallInfoResult rather than a page of it. Changing the type parameter here changes
     * what every subscriber receives in onNext, so callers must be updated together with it.
     */
    @POST("api/Mall/GetMallInfo")
    @FormUrlEncoded
    fun getMallInfo(@Field("LoginToken") LoginToken: String): Observable<HttpResult<MallInfoResult>>

    /**
     * Requests one goods item by id. GoodsId is a Long written as a decimal string, so 42L is sent
     * as GoodsId=42 alongside LoginToken in the same URL-encoded form body. The payload is typed
     * as GetGoodsInfoResult, a different model from the untyped list reply of getGoodsList. Any
     * code that reads list entries and then calls this method therefore maps between two shapes.
     * The field name GoodsId must match the server's form key exactly, because Retrofit sends the
     * annotation string verbatim and the Kotlin parameter name plays no part.
     */
    @POST("api/Goods/GetGoodsInfo")
    @FormUrlEncoded
    fun getGoodsInfo(@Field("LoginToken") LoginToken: String, @Field("GoodsId") GoodsId: Long): Observable<HttpResult<GetGoodsInfoResult>>

    /**
     * Pages through exchange records. The field order follows the parameter order, so pageIndex 1
     * and pageSize 10 produce the body LoginToken=…&PageIndex=1&PageSize=10. Whether the first
     * page is numbered 0 or 1 is decided by the server, not here. This method uses the same
     * index-then-size order as getUnTravelList, getTravelList and getIntegralList. The reply is
     * typed ExchangeListResult, separate from the single-record ExchangeResult used by the two
     * methods below. Each page is a separate cold request, so loading page 2 never reuses page 1's
     * Observable.
     */
    @POST("api/Exchange/GetExchangeList")
    @FormUrlEncoded
    fun getExchangeList(@Field("LoginToken") LoginToken: String,@Field("PageIndex") pageIndex: Int,
                    @Field("PageSize") pageSize: Int): Observable<HttpResult<ExchangeListResult>>

    /**
     * Fetches a single exchange record by its Long id, sent as a decimal string, so 5L becomes
     * ExchangeId=5. The reply uses ExchangeResult, the same type that saveExchange returns. Any
     * change to that model therefore affects both the detail view of a record and the result of
     * creating one. Only LoginToken and ExchangeId are sent, so the server resolves which user
     * owns the record from the token alone. The Kotlin parameter is named exchangeId, while the
     * form key is ExchangeId, taken from the annotation.
     */
    @POST("api/Exchange/GetExchangeInfo")
    @FormUrlEncoded
    fun getExchangeInfo(@Field("LoginToken") LoginToken: String,@Field("ExchangeId") exchangeId: Long): Observable<HttpResult<ExchangeResult>>

    /**
     * Submits a goods exchange with six form fields. GoodsId and ExchangeNum go out as decimal
     * strings, so 3 items of goods 42 become GoodsId=42&ExchangeNum=3. ReceiverPhone is a String,
     * which keeps leading zeros and a plus sign that a numeric type would drop. Form encoding
     * percent-escapes the name, phone and address, so spaces and non-ASCII text survive the trip.
     * All parameters are non-null, so every field is always sent, and an empty address must be
     * passed as an empty string. The reply is an ExchangeResult, the same model that
     * getExchangeInfo returns.
     */
    @POST("api/Exchange/SaveExchange")
    @FormUrlEncoded
    fun saveExchange(@Field("LoginToken") token: String,
                     @Field("GoodsId") id: Long,
                     @Field("ExchangeNum") exchangeNum: Int,
                     @Field("ReceiverName") receiverName: String,
                     @Field("ReceiverPhone") receiverPhone: String,
                     @Field("ReceiverAddress") receiverAddress: String
    ): Observable<HttpResult<ExchangeResult>>
    /**
     * 钱包提现记录列表
     */
    @POST("api/User/GetWithdrawalListByPage")
    @FormUrlEncoded
    fun getWithdrawalListByPage(@Field("LoginToken") LoginToken: String,@Field("SearchDate1") searchDate1: String,
                                @Field("SearchDate2")SearchDate2: String,
                                @Field("PageSize") pageSize: Int,
                                @Field("PageIndex") pageIndex: Int
                    ): Observable<HttpResult<WithDrawListResult>>
    /**
     * 获取积分列表
     */
    @POST("api/Integral/GetIntegralList")
    @FormUrlEncoded
    fun getIntegralList(@Field("LoginToken")LoginToken: String,@Field("PageIndex")PageIndex: Int,
                        @Field("PageSize")PageSize: Int): Observable<HttpResult<IntegralListResult>>

    /**
     * 获取验证码
     */
    @GET("api/Base/GetSMSCode")
    fun getSMSCode(@Query("mobile") tel:String): Observable<HttpResult<Any>>
    /**
     * 获取修改验证码
     */
    @GET("api/Base/GetValidateCode")
    fun getVerificationCode(@Query("mobile") tel: String): Observable<HttpResult<Any>>

    /**
     * 获取七牛token
     */
    @GET("api/Base/GetQiniuToken")
    fun getQiniuToken(): Observable<HttpResult<QiniuToken>>


    /**
     * 获取最新公告启动页
     */
    @GET("api/Activity/GetLastestActivity")
    fun getLastestActivity(): Observable<HttpResult<GetSplashResult>>

    /**
     * 同意用户协议
     */
    @POST("api/User/AgreeDeal")
    @FormUrlEncoded
    fun AgreeDeal(@Field("LoginToken") LoginToken: String): Observable<HttpResult<Any>>

    /**
     * 提交推送消息
     */
    @POST("api/Base/PushMessage")
    @FormUrlEncoded
    fun pushMessage(@Field("LoginToken") LoginToken:String,
                    @Field("Message") message: String): Observable<HttpResult<Any>>
    /**
     * 提交建议反馈
     */
    @POST("api/Base/AddFeedback")
    @FormUrlEncoded
    fun addFeedBack(@Field("LoginToken") LoginToken:String,
                    @Field("FeedbackType") feedBackType: String,
                    @Field("Content") content: String,
                    @Field("Imgs") imgs:String): Observable<HttpResult<Any>>
    /**
     * 提交申请提现
     */
    @POST(" /api/User/Withdrawal")
    @FormUrlEncoded
    fun withdrawal(@Field("LoginToken") LoginToken:String,
                    @Field("ValidateCode") validateCode: String,
                    @Field("Amount") amount: Float): Observable<HttpResult<WithdrawalResult>>

    /**
     * 获取提现详情
     */
    @POST(" /api/User/GetWithdrawalInfo")
    @FormUrlEncoded
    fun getWithdrawalInfo(@Field("LoginToken") LoginToken:String,
                   @Field("WithdrawalId") withdrawalId: Long): Observable<HttpResult<GetWithdrawalInfoResult>>
}

/**
 * getQiniuToken() 的属性写法（CarEditFragment 用 .qiniuToken）
 */
val ApiService.qiniuToken: Observable<HttpResult<QiniuToken>>
    get() = getQiniuToken()
