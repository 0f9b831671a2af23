/*
 * Keeps an app clock corrected from a server. A successful sync stores the difference between the
 * server's time and elapsedRealtime, and from then on getSyncedTime adds that offset to
 * elapsedRealtime. Until then, getSyncedTime returns the device clock and launches forceSync in
 * the background, which reads the Date header from one of two sites on the IO dispatcher. Once
 * synced is set, nothing in this object clears it.
 */
package com.brivaza.translate_ja.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Log
import com.brivaza.translate_ja.App
import config.ApiConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 应用时间：有网时从服务器同步时间
 *
 * 未同步成功前使用手机的系统时间
 */
object Time {
    @Volatile
    private var synced = false
    @Volatile
    private var syncOffset = 0L
    private var lastSyncTime = 0L
    fun setServerTime(l:Long) {
        update(l)
    }

    fun getSyncedTime(): Long {
        if(synced) {
            return SystemClock.elapsedRealtime() + syncOffset
        } else if (!synced && SystemClock.elapsedRealtime() - lastSyncTime > 10_000) {
            GlobalScope.launch {
                forceSync()
            }
        }
        return System.currentTimeMillis()
    }

    /**
     * 尝试从网络同步时间，如果断网会失败
     *
     * @return Boolean 成功与否
     */
    suspend fun forceSync():Boolean{
        lastSyncTime = SystemClock.elapsedRealtime()
        return withContext(Dispatchers.IO){
            val serveTime: Long? = getServerTime(App.holder.context)
            if (serveTime != null) {

                setServerTime(serveTime)
                true
            } else false
        }
    }

    private fun getServerTime(context: Context):Long? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        if (connectivityManager?.activeNetworkInfo?.isAvailable == true) {
            val strList =
                arrayOf("https://www.qq.com", "https://www.baidu.com")
            var url: URL
            var urlConnection: HttpURLConnection? = null
            var time: Long? = null
            // 依次尝试各地址，取响应头中的时间
            for (i in 0..1) {
                try {
                    url = URL(ApiConfig.redirect(strList[i]))
                    urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.connectTimeout = 2000
                    urlConnection.readTimeout = 2000
                    val code = urlConnection.responseCode
                    // A response without a Date header yields 0, which counts as no time.
                    time = urlConnection.date.takeIf { it != 0L }
                    Log.e("NetStateUtils", "isNetOnline counts: $i=code: $code")
                    urlConnection.disconnect()
                    break
                } catch (e: Exception) {
                    urlConnection?.disconnect()
                    // 失败后等待2秒再试
                    try {
                        // The pause follows every failed attempt, including the last, so two
                        // failures cost at least 4 seconds plus connection timeouts.
                        Thread.sleep(2000)
                    } catch (e1: InterruptedException) {
                        e1.printStackTrace()
                    }
                    Log.e("NetStateUtils", "isNetOnline false,msg=" + e.message + ", 第" + (i + 1) + " 次")
                }
            }
            return time
        }
        return null
    }

    private fun update(l: Long) {
        // For example, server time 1,000,000 at elapsed 40,000 gives offset 960,000; at elapsed
        // 45,000, getSyncedTime returns 1,005,000.
        syncOffset = l - SystemClock.elapsedRealtime()
        // synced is written after syncOffset, so a thread that reads synced as true also sees the
        // new offset.
        synced = true
    }
}
