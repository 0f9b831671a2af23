package util

import com.drarorix.base.utils.IoUtils
import config.ApiConfig
import java.io.Closeable

/** Coupon and asset-code endpoint URLs (from ApiConfig), and a quiet close. */
object FftUtils {
    val COUPON_LIST_URL get() = ApiConfig.COUPON_LIST_URL
    val BIND_COUPON_URL get() = ApiConfig.BIND_COUPON_URL
    val USE_ASSET_URL get() = ApiConfig.USE_ASSET_URL

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) = IoUtils.closeQuietly(closeable)
}
