/*
 * Decides whether a network time sync is due and, if it is, reads the Date header from public
 * HTTPS sites, with a mutex serialising callers. sync returns true at once when it last ran under
 * 10 seconds ago. Otherwise it stamps the attempt, checks that the active network uses Wi-Fi,
 * cellular or Ethernet, and tries each URL in turn until one answers. A received date marks the
 * object synced through updateSyncTime; autoSync starts sync on GlobalScope without waiting for
 * it.
 */
package com.brivaza.base.utils

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import androidx.core.content.getSystemService
import app.context.AppContext
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object Time {
    /**
     * Holds a moment from the monotonic elapsedRealtime clock, so changes to the device clock
     * don't shift the 10-second throttle.
     */
    private var lastSyncTime = 0L

    private var synced = false

    private val syncMutex = Mutex()

    private val logger = Logger.getLogger("Time", false)

    /**
     * Marks the object synced and stamps the success moment on the monotonic clock.
     */
    private fun update(last: Long) {
        lastSyncTime = SystemClock.elapsedRealtime()
        synced = true
    }

    @JvmStatic
    fun updateSyncTime(long: Long) {
        update(long)
    }

    suspend fun sync(): Boolean {
        return syncMutex.withLock {
            // E.g. after a sync at elapsed 5,000 ms, a call at 12,000 returns true with no I/O,
            // while a call at 15,000 syncs again.
            if (!synced || SystemClock.elapsedRealtime() - lastSyncTime >= 10_000L) {
                // Because the attempt is stamped before the probe, a failed re-sync after an
                // earlier success still waits another 10 seconds; before any success, !synced lets
                // every call retry.
                lastSyncTime = SystemClock.elapsedRealtime()
                withContext(Dispatchers.IO) {
                    val context = AppContext.context
                    // Without a ConnectivityManager the sync reports false.
                    val cm = context.getSystemService<ConnectivityManager>()
                        ?: return@withContext false
                    // API 23 and later inspect the active network's transports; older versions
                    // fall back to NetworkInfo and accept only Wi-Fi or mobile.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val network = cm.activeNetwork
                        val connection = cm.getNetworkCapabilities(network)
                        if (connection == null || !connection.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            ) && !connection.hasTransport(
                                NetworkCapabilities.TRANSPORT_CELLULAR
                            ) && !connection.hasTransport(
                                NetworkCapabilities.TRANSPORT_ETHERNET
                            )
                        ) {
                            return@withContext false
                        }
                    } else {
                        val networkInfo = cm.activeNetworkInfo
                        if (networkInfo == null || networkInfo.type != ConnectivityManager.TYPE_WIFI && networkInfo.type != ConnectivityManager.TYPE_MOBILE) {
                            return@withContext false
                        }
                    }
                    var dayTime: Long? = null
                    // The sites are tried in order, and the first one that responds with any
                    // status code supplies the date.
                    val httpSchemes = arrayOf("https://www.qq.com", "https://www.baidu.com")
                    for (i in httpSchemes.indices) {
                        var uc: HttpURLConnection? = null
                        try {
                            val url = URL(httpSchemes[i]) //取得资源对象
                            uc = url.openConnection() as HttpURLConnection //生成连接对象
                            // Each probe is bounded by a 2 s connect timeout and a 2 s read
                            // timeout.
                            uc.connectTimeout = 2000
                            uc.readTimeout = uc.connectTimeout
                            val responseCode = uc.responseCode
                            val date = uc.date
                            logger.error("isNetOnline counts: ${i}=code: $responseCode, data=$date")
                            uc.disconnect()
                            dayTime = date
                            break
                        } catch (e: Exception) {
                            uc?.disconnect()
                            try {
                                // A failure waits 2 s before the next URL, so two failing sites
                                // can hold the mutex for about 2 × (2 + 2 + 2) = 12 s.
                                Thread.sleep(2000)
                            } catch (e1: InterruptedException) {
                                e1.printStackTrace()
                            }
                            logger.error("isNetOnline false,msg=${e.message}, 第" + (i + 1) + " 次")
                        }
                    }
                    // Only a received date counts as success; if every URL fails, sync returns
                    // false and synced keeps its earlier value.
                    dayTime?.let {
                        updateSyncTime(it)
                        return@withContext true
                    }
                    false
                }
            } else {
                return@withLock true
            }
        }
    }

    /**
     * The result of sync is discarded, and the coroutine is not tied to any lifecycle.
     */
    fun autoSync() {
        GlobalScope.launch {
            sync()
        }
    }
}
