package config

/**
 * The ad channel resolved once by App, the order endpoint URLs (from ApiConfig) and a one-item
 * list helper for the ad loaders.
 */
object AppConfig2 {
    @JvmStatic
    var channel: String? = null

    val VIP_ORDER_URL get() = ApiConfig.VIP_ORDER_URL
    val VIP_PREPAY_URL get() = ApiConfig.VIP_PREPAY_URL
    val ORDER_DETAIL_URL get() = ApiConfig.ORDER_DETAIL_URL
    val ORDER_INFO_URL get() = ApiConfig.ORDER_INFO_URL
    val ORDER_PAGE_URL get() = ApiConfig.ORDER_PAGE_URL
    val PREPAY_ORDER_URL get() = ApiConfig.PREPAY_ORDER_URL
    val DELETE_ORDER_URL get() = ApiConfig.DELETE_ORDER_URL

    @JvmStatic
    fun <T> wrap(item: T): List<T> = listOf(item)
}
