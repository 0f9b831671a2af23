/*
 * Declares the Retrofit endpoints for event records, recommended apps, feedback, SMS login and
 * registration, user data and assets, coupons, and VIP products and orders. Every method takes the
 * request address as its first @Url argument, so the caller picks the endpoint and Retrofit
 * resolves it against the base URL set when the service is built. Each call returns a Deferred
 * from the coroutine call adapter, and every payload is wrapped in BaseResp.
 */
package com.brivaza.translate_ja.resposites.net

import com.brivaza.translate_ja.bean.event.EventProp
import com.brivaza.translate_ja.bean.event.EventRecord
import com.brivaza.translate_ja.resposites.event.EventDoneResp
import com.brivaza.translate_ja.resposites.model.UserAssetResp
import com.brivaza.translate_ja.resposites.model.UserDataResp
import com.brivaza.translate_ja.resposites.model.UserInfo
import com.brivaza.translate_ja.resposites.model.VipBean
import com.brivaza.translate_ja.resposites.net.model.PageData
import com.brivaza.translate_ja.resposites.recommend.RecommendAppList
import com.brivaza.translate_ja.resposites.sso.model.Coupons
import com.brivaza.translate_ja.resposites.sso.model.Orders
import com.brivaza.translate_ja.resposites.sso.model.PrePayOrder
import com.drarorix.base.repositories.trans.BaseResp
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * Only the URL is sent, so any filter for the event records has to be part of that address.
     */
    @GET
    fun getEventRecords(
        @Url url: String
    ): Deferred<BaseResp<List<EventRecord>>>

    @GET
    fun getEventProps(
        @Url url: String
    ): Deferred<BaseResp<List<EventProp>>>

    /**
     * 事件完成，用于通知服务器事件处理成功
     **/
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    fun reportEventDone(
        @Url url: String,
        @Body body: RequestBody
    ): Deferred<BaseResp<EventDoneResp>>

    /**
     * A null windNo makes Retrofit leave the windowNo query parameter out entirely rather than
     * send an empty value.
     */
    @GET
    fun getRecommendApps(
        @Url url: String,
        @Query("windowNo") windNo: String?
    ): Deferred<BaseResp<RecommendAppList>>

    /**
     * 反馈
     **/
    @PUT
    fun submitFeedback(
        @Url url: String,
        @Query("content") content: String,
        @Query("contactUs") contactUs: String
    ): Deferred<BaseResp<String>>

    /**
     * 发送短信验证码
     **/
    @GET
    fun sendSmsCode(
        @Url url: String,
        @Query("phone") phone: String,
        @Query("type") type: Int
    ): Deferred<BaseResp<String>>

    /**
     * 用户登录
     **/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    fun loginByPassword(
        @Url url: String,
        @Query("phone") phone: String,
        @Query("password") password: String
    ): Deferred<BaseResp<UserDataResp>>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    fun loginByPhoneCode(
        @Url url: String,
        @Query("phone") phone: String,
        @Query("code") code: String
    ): Deferred<BaseResp<UserDataResp>>

    /*
     * 用户注册API
     **/
    @POST
    fun register(
        @Url url: String,
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("password") password: String
    ): Deferred<BaseResp<UserInfo>>

    /**
     * 获取用户数据
     **/
    @GET
    fun getUserData(
        @Url url: String
    ): Deferred<BaseResp<UserDataResp>>

    /**
     * 更新用户数据
     **/
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    fun updateUserData(
        @Url url: String,
        @Body body: RequestBody
    ): Deferred<BaseResp<UserDataResp>>

    /**
     * 查询用户资产
     **/
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    fun queryUserAssetJson(
        @Url url: String,
        @Body body: RequestBody
    ): Deferred<BaseResp<UserAssetResp>>

    /**
     * 更新用户资产
     **/
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    fun updateUserAsset(
        @Url url: String,
        @Body body: RequestBody
    ): Deferred<BaseResp<UserAssetResp>>

    /**
     * The code travels as a query parameter on a POST, and the reply is the same UserAssetResp
     * type that queryUserAssetJson and updateUserAsset return.
     */
    @POST
    fun useAssetCode(
        @Url url: String,
        @Query("code") code: String
    ): Deferred<BaseResp<UserAssetResp>>

    @GET
    fun getUserByCode(
        @Url url: String,
        @Query("code") code: String
    ): Deferred<BaseResp<UserDataResp>>

    /**
     * The request carries only the URL; headers and cookies added by the OkHttp client are the
     * only other data sent.
     */
    @POST
    fun logout(
        @Url url: String
    ): Deferred<BaseResp<String>>

    /** 会员相关 */
    @POST
    fun receiveCoupon(
        @Url url: String,
        @Query("code") code: String
    ): Deferred<BaseResp<Coupons>>

    @GET
    fun getCoupons(
        @Url url: String
    ): Deferred<BaseResp<List<Coupons>>>

    @GET
    fun getVipProducts(
        @Url url: String
    ): Deferred<BaseResp<List<VipBean>>>

    /**
     * The created order comes back as Orders, the type getOrderInfo and getOrderDetail also
     * return.
     */
    @POST
    fun createVipOrder(
        @Url url: String,
        @Query("vipId") vipId: Long
    ): Deferred<BaseResp<Orders>>

    @GET
    fun queryOrderStatus(
        @Url url: String,
        @Query("orderId") orderId: Long
    ): Deferred<BaseResp<String>>

    @POST
    fun deleteOrder(
        @Url url: String,
        @Query("orderId") orderId: Long
    ): Deferred<BaseResp<String>>

    /**
     * vipId and payChannel both go out as query parameters of the POST; the reply is a
     * PrePayOrder, the type getPrePayOrder fetches by orderId.
     */
    @POST
    fun createVipPrePayOrder(
        @Url url: String,
        @Query("vipId") vipId: Long,
        @Query("payChannel") payChannel: Int
    ): Deferred<BaseResp<PrePayOrder>>

    @GET
    fun getPrePayOrder(
        @Url url: String,
        @Query("orderId") orderId: Long
    ): Deferred<BaseResp<PrePayOrder>>

    /**
     * Returns the same List<VipBean> type as getVipProducts; the URL alone decides which server
     * list is read.
     */
    @GET
    fun getVipPlans(@Url url: String): Deferred<BaseResp<List<VipBean>>>

    @GET
    fun getOrderInfo(
        @Url url: String,
        @Query("orderId") orderId: Long
    ): Deferred<BaseResp<Orders>>

    @GET
    fun getOrderDetail(
        @Url url: String,
        @Query("orderId") orderId: Long
    ): Deferred<BaseResp<Orders>>

    /**
     * current and size pass straight through as query parameters, and the server's page comes back
     * wrapped in PageData<Orders>.
     */
    @GET
    fun getOrderPage(
        @Url url: String,
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Deferred<BaseResp<PageData<Orders>>>
}
