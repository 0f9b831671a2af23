package config

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's own server: its base URL (set by App at start) and the endpoint URLs under it.
 *
 * Setting: the system property "app.server" (for example "http://127.0.0.1:8080"). When it is set,
 * every own-server request goes to that scheme, host and port instead; the paths stay as given.
 */
object ApiConfig {

    val server: HttpUrl? = System.getProperty("app.server")?.toHttpUrlOrNull()

    var baseUrl: String = ""
        get() = redirect(field)

    val Host: String get() = baseUrl
    val REQUEST_URL_PREF: String get() = baseUrl

    val COIN_VIP_URL: String get() = baseUrl + "vip/coin_list"
    val CURRENCY_VIP_URL: String get() = baseUrl + "vip/list"
    val RECOMMEND_URL: String get() = baseUrl + "app/recommend"

    val VIP_ORDER_URL: String get() = baseUrl + "order/create_vip"
    val VIP_PREPAY_URL: String get() = baseUrl + "order/prepay_vip"
    val ORDER_DETAIL_URL: String get() = baseUrl + "order/detail"
    val ORDER_INFO_URL: String get() = baseUrl + "order/info"
    val ORDER_PAGE_URL: String get() = baseUrl + "order/page"
    val PREPAY_ORDER_URL: String get() = baseUrl + "order/prepay"
    val DELETE_ORDER_URL: String get() = baseUrl + "order/delete"

    val EVENT_LIST_URL: String get() = baseUrl + "event/list"
    val EVENT_RECORDS_URL: String get() = baseUrl + "event/records"
    val EVENT_DONE_URL: String get() = baseUrl + "event/done"

    val COUPON_LIST_URL: String get() = baseUrl + "coupon/list"
    val BIND_COUPON_URL: String get() = baseUrl + "coupon/bind"
    val USE_ASSET_URL: String get() = baseUrl + "asset/use"

    val LOGIN_PASSWORD_URL: String get() = baseUrl + "user/login_password"
    val LOGIN_VERIFY_URL: String get() = baseUrl + "user/login_code"
    val LOGIN_WX_URL: String get() = baseUrl + "user/login_wx"
    val LOGOUT_URL: String get() = baseUrl + "user/logout"
    val REGISTER_URL: String get() = baseUrl + "user/register"

    fun redirect(url: String): String = url.toHttpUrlOrNull()?.let { redirect(it).toString() } ?: url

    fun redirect(url: HttpUrl): HttpUrl {
        val to = server ?: return url
        return url.newBuilder().scheme(to.scheme).host(to.host).port(to.port).build()
    }

    /**
     * Sends the own-server client's requests (whose URLs are also given as full literals) to the
     * server named by the setting.
     */
    class ServerRedirect : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            return chain.proceed(request.newBuilder().url(redirect(request.url)).build())
        }
    }
}
