/*
 * Wraps the app's backend calls (coupons, logins, registration, coins and assets, VIP orders and
 * payment, events, recommendations, SMS codes, feedback) as suspend functions that return a result
 * object instead of throwing. Every method follows the same path: it calls one method on the
 * lazily created service with an endpoint constant and its arguments, awaits the reply, and maps
 * ret 0 to success carrying data and any other ret to failure carrying the server msg and the
 * whole reply as text. Exceptions also become failures, with either a cancelled message or a
 * network-failure message in Chinese. Two methods, loginByWx and getRecommend, return LoadRest
 * with an explicit RestState and handle HttpException separately. updateLocalCoin and costAsset
 * add a nonce, a millisecond timestamp and a signature before sending.
 */
package com.brivaza.translate_ja.resposites.net

import app.device.ApdidReporter
import app.user.UserApiClient
import user.UserLoginType
import config.ApiConfig
import config.AppConfig2
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.bean.event.EventProp
import com.brivaza.translate_ja.bean.event.EventRecord
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventDoneAction
import com.brivaza.translate_ja.resposites.event.EventDoneResp
import com.brivaza.translate_ja.resposites.model.UserAssetResp
import com.brivaza.translate_ja.resposites.model.UserDataResp
import com.brivaza.translate_ja.resposites.model.UserInfo
import com.brivaza.translate_ja.resposites.model.VipBean
import com.brivaza.translate_ja.resposites.net.model.Page
import com.brivaza.translate_ja.resposites.net.model.PageData
import com.brivaza.translate_ja.resposites.recommend.RecommendAppList
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.brivaza.translate_ja.resposites.sso.model.Coupons
import com.brivaza.translate_ja.resposites.sso.model.Orders
import com.brivaza.translate_ja.resposites.sso.model.PrePayOrder
import com.brivaza.translate_ja.resposites.sso.model.RegisterInfo
import com.brivaza.translate_ja.resposites.sso.model.UpdateLocalCoinAction
import com.brivaza.translate_ja.utils.sign.SignUtils
import com.drarorix.base.common.LoadRest
import com.drarorix.base.common.Rest
import com.drarorix.base.common.RestState
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.RandomHex
import event.EventApiConfig
import retrofit2.HttpException
import util.FftUtils
import java.util.concurrent.CancellationException

/**
 * A singleton, so client and service are shared by every caller for the life of the process.
 */
object JANetRepo {
    /**
     * Built only on first access; by lazy is synchronized by default, so concurrent first calls
     * still create a single provider.
     */
    val client by lazy { JANetRepoClientProvider() }
    /**
     * Every method below goes through this provider, so the first request of any kind pays its
     * construction cost.
     */
    val service by lazy { JANetRepoServiceProvider() }
    /**
     * Returns the object itself, giving callers an instance-style accessor to the same singleton.
     */
    val instance get() = this

    suspend fun couponList(): Rest<List<Coupons>> {
        return try {
            // await suspends until the reply arrives; errors raised while sending or reading
            // surface here as exceptions and drop into the catches below.
            val res = service.getCoupons(FftUtils.COUPON_LIST_URL).await()
            // ret 0 means success; otherwise the server msg goes into the user-facing field and
            // the full reply text into error. If ret is 0 but data is null, the !! throws
            // NullPointerException, which the generic catch turns into the network-failure result.
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun bindCoupon(code: String): Rest<Coupons> {
        return try {
            // Sends the coupon code to the bind endpoint; on success the reply is the bound
            // coupon.
            val res = service.receiveCoupon(FftUtils.BIND_COUPON_URL, code).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun loginByPassword(username: String, password: String): Rest<UserDataResp> {
        return try {
            // The login calls pass a UserLoginType constant as the first argument, where most
            // other calls pass an endpoint constant. Here that constant is PASSWORD, and the
            // credentials follow unchanged.
            val res = service.loginByPassword(UserLoginType.PASSWORD, username, password).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun loginByVerify(username: String, code: String): Rest<UserDataResp> {
        return try {
            // Same flow as loginByPassword, but with the VERIFY constant and a code in place of
            // the password.
            val res = service.loginByPhoneCode(UserLoginType.VERIFY, username, code).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun loginByWx(code: String): LoadRest<UserDataResp> {
        return try {
            val res = service.getUserByCode(UserLoginType.WX, code).await()
            // Unlike the Rest methods, the success branch passes res.data without !!. A null
            // payload therefore still yields SUCCESS with null data, so callers must check data
            // themselves.
            if (res.ret != 0) LoadRest(data = null, state = RestState.FAIL, msg = res.msg, error = res.toString(), e = null)
            else LoadRest(data = res.data, state = RestState.SUCCESS, msg = res.msg, e = null)
        } catch (e: HttpException) {
            LoadRest(
                data = null,
                state = RestState.FAIL,
                msg = e.message ?: "",
                error = null,
                e = e
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LoadRest(
                data = null,
                state = RestState.FAIL,
                msg = "请求失败，请查看网络是否正常。",
                error = e.message ?: "",
                e = e
            )
        }
    }

    suspend fun logout(): Rest<String> {
        return try {
            val res =
                service.logout(UserLoginType.LOGOUT).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun register(info: RegisterInfo): Rest<UserDataResp> {
        return try {
            val res =
                service.updateUserData(
                    UserLoginType.REGISTER,
                    JsonUtils.toJsonRequestBody(info)
                ).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun updateLocalCoin(count: Int): Rest<UserAssetResp> {
        return try {
            // The nonce is 32 random hex characters and ms is the current wall-clock time, so
            // repeated calls with the same count still send different payloads.
            val update = UpdateLocalCoinAction(
                coin = count,
                nonce = RandomHex.randomHexString(32),
                ms = System.currentTimeMillis()
            ).apply {
                // Runs inside apply after coin, nonce and ms are already set, so the signing step
                // sees their final values. It is passed the package name read from the holder's
                // context, and whatever it does to the object happens before serialization below.
                SignUtils.signObject(this, App.holder.context.packageName)
            }
            // The signed action object, not just the count, is serialized as the JSON body sent to
            // the local-coin URL.
            val res =
                service.updateUserAsset(
                    UserApiClient.UPDATE_LOCAL_COIN_URL,
                    JsonUtils.toJsonRequestBody(update)
                ).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun buyCoinVip(vipId: Long): Rest<Orders> {
        return try {
            // Creates an order for a VIP product without a pay channel; the reply is an Orders
            // record, not a prepay payload.
            val res = service.createVipOrder(AppConfig2.VIP_ORDER_URL, vipId).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun buyVip(vipId: Long, channel: PayChannel): Rest<PrePayOrder> {
        return try {
            // The pay channel is sent as its value field, and the reply is a PrePayOrder for that
            // channel.
            val res =
                service.createVipPrePayOrder(AppConfig2.VIP_PREPAY_URL, vipId, channel.value)
                    .await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun checkOrderPay(orderId: Long): Rest<Orders> {
        return try {
            // Reads an order through the order-detail URL; getOrder reads one through the
            // order-info URL instead.
            val res = service.getOrderDetail(AppConfig2.ORDER_DETAIL_URL, orderId).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun costAsset(count: Int, type: AssetType, event: String?): Rest<UserAssetResp> {
        // oprType is fixed to cost, and the nonce here is 20 hex characters rather than the 32
        // used by updateLocalCoin. event may be null and still stays in the map as an entry.
        return try {
            // parameters are kept sorted so the signature is computed over a stable order
            val map = sortedMapOf<String, Any?>(
                "oprType" to "cost",
                "count" to count,
                "event" to event,
                "type" to type.value,
                "ms" to System.currentTimeMillis(),
                "nonce" to RandomHex.randomHexString(20),
            ).apply {
                // The signature is computed over the six entries in key order count, event, ms,
                // nonce, oprType, type, and then stored under s. Because s sorts between oprType
                // and type, it is part of the body that is sent but not part of what was signed.
                put("s", SignUtils.genMapSign(this, App.holder.context.packageName, null))
            }

            // The whole sorted map, signature included, becomes the JSON body posted to the
            // cost-asset URL.
            val res = service.queryUserAssetJson(
                UserApiClient.COST_ASSET_URL,
                JsonUtils.toJsonRequestBody(map)
            ).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun use(code: String): Rest<UserAssetResp> {
        return try {
            // Redeems an asset code; on success the reply is a UserAssetResp.
            val res = service.useAssetCode(FftUtils.USE_ASSET_URL, code).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun getCoinVipList(): Rest<List<VipBean>> {
        return try {
            // The coin-priced list uses getVipProducts with its own URL, while getCurrencyVipList
            // uses getVipPlans. Both return VipBean lists.
            val res =
                service.getVipProducts(ApiConfig.COIN_VIP_URL).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun getOrder(orderId: Long): Rest<Orders> {
        return try {
            val res =
                service.getOrderInfo(AppConfig2.ORDER_INFO_URL, orderId).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun getCurrencyVipList(): Rest<List<VipBean>> {
        return try {
            val res =
                service.getVipPlans(ApiConfig.CURRENCY_VIP_URL).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun getEventRecords(): Rest<List<EventRecord>> {
        return try {
            val res =
                service.getEventRecords(EventApiConfig.EVENT_RECORDS_URL).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun getRecommend(packageName: String): LoadRest<RecommendAppList> {
        return try {
            // Uses the same LoadRest shape and exception handling as loginByWx. The given package
            // name is the only argument besides the URL.
            val res =
                service.getRecommendApps(ApiConfig.RECOMMEND_URL, packageName).await()
            if (res.ret != 0) LoadRest(data = null, state = RestState.FAIL, msg = res.msg, error = res.toString(), e = null)
            else LoadRest(data = res.data, state = RestState.SUCCESS, msg = res.msg, e = null)
        } catch (e: HttpException) {
            LoadRest(
                data = null,
                state = RestState.FAIL,
                msg = e.message ?: "",
                error = null,
                e = e
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LoadRest(
                data = null,
                state = RestState.FAIL,
                msg = "请求失败，请查看网络是否正常。",
                error = e.message ?: "",
                e = e
            )
        }
    }

    suspend fun eventList(): Rest<List<EventProp>> {
        return try {
            val res =
                service.getEventProps(EventApiConfig.EVENT_LIST_URL).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun doEvent(action: EventDoneAction): Rest<EventDoneResp> {
        return try {
            val res =
                service.reportEventDone(
                    EventApiConfig.EVENT_DONE_URL,
                    JsonUtils.toJsonRequestBody(action)
                ).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun orderList(page: Page): Rest<PageData<Orders>> {
        return try {
            val res =
                service.getOrderPage(AppConfig2.ORDER_PAGE_URL, page.current, page.size).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun repay(orderId: Long): Rest<PrePayOrder> {
        return try {
            // Asks for a fresh prepay payload for an existing order id; no channel argument is
            // sent here, unlike buyVip.
            val res = service.getPrePayOrder(AppConfig2.PREPAY_ORDER_URL, orderId).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    /**
     * Sends orderId to the order-delete endpoint and returns the server's string data.
     */
    suspend fun deleteOrder(orderId: Long): Rest<String>{
        return try {
            // Uses the same ret mapping and exception handling as the other Rest methods,
            // returning the server's string data on success.
            val res = service.deleteOrder(AppConfig2.DELETE_ORDER_URL, orderId).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun getUserInfo(): Rest <UserDataResp>{
        return try {
            // Returns the user data from the get-user URL; a ret other than 0 yields a failure
            // carrying the server msg.
            val res = service.getUserData(UserApiClient.GET_USER_URL).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun getVerifyCode(phone: String,scene:Int): Rest<String>{
        return try {
            // The address is written inline here rather than taken from a config constant, so
            // changing hosts means editing this line too. phone and scene are passed through
            // unchanged.
            val res = service.sendSmsCode("https://api.example/translate/sms/code", phone, scene).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun bindPhone(mobile:String,code:String,requestToken:String): Rest<UserInfo> {
        return try {
            // Calls the service's register method with the bind-phone URL, passing mobile, code
            // and requestToken in that order. The reply is a UserInfo, not the UserDataResp
            // returned by the login calls.
            val res = service.register(UserApiClient.BIND_PHONE_URL,mobile,code,requestToken).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

    suspend fun feedBack(content: String,phone:String): Rest<String>{
        return try {
            // The feedback URL comes from ApdidReporter, and content and phone are sent as given.
            // Note that phone comes second here, after content.
            val res = service.submitFeedback(ApdidReporter.FEEDBACK_URL, content,phone).await()
            if (res.ret != 0) Rest.fail(msg = res.msg, error = res.toString())
            else Rest.success(res.data!!)
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.fail(msg = "已取消", error = e.message ?: "", e = e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail(msg = "请求失败，请查看网络是否正常。", error = e.message ?: "", e = e)
        }
    }

}
