/*
 * Checks connectivity by requesting two public sites in turn on the IO dispatcher. The first
 * request that returns any HTTP status code, error codes included, makes the result true. Each
 * failure disconnects, sleeps two seconds, logs the attempt number and moves on, and the result is
 * false only after both requests fail.
 */
package com.drarorix.base.utils

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetUtils {
    suspend fun isNetOnlineSuspend(): Boolean {
        return withContext(Dispatchers.IO) {
            val hosts = arrayOf("https://www.qq.com", "https://www.baidu.com")
            for (i in hosts.indices) {
                var httpConn: HttpURLConnection? = null
                try {
                    val url = URL(hosts[i])
                    val conn = url.openConnection()
                    httpConn = conn as HttpURLConnection
                    httpConn.connectTimeout = 2000
                    httpConn.readTimeout = 2000
                    val code = httpConn.responseCode
                    Log.e("NetUtils","isNetOnline counts: $i=code: $code")
                    httpConn.disconnect()
                    return@withContext true
                } catch (e: Exception) {
                    httpConn?.disconnect()
                    try {
                        // The sleep blocks this IO thread, so two failed probes cost at least four
                        // seconds of sleeping on top of their timeouts.
                        Thread.sleep(2000)
                    } catch (e1: InterruptedException) {
                        e1.printStackTrace()
                    }
                    Log.e("NetUtils","isNetOnline false,msg=${e.message}, 第${i + 1} 次")
                }
            }
            false
        }
    }
}
