package app.log

import android.util.Log

/**
 * Debug log of the ad listeners.
 */
object LogUtils {
    @JvmStatic
    fun d(msg: String) {
        Log.d("LogUtils", msg)
    }
}
