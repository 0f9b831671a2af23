/*
 * Each constant is a recommendation placement that decides whether to fetch, then fetches and
 * filters its app list. checkCanLoad() reads remote config and per-placement close state stored in
 * MMKV, keyed by position plus a fixed suffix. close() counts dismissals; once the count reaches
 * TIMES_TO_DELAY, the next checkCanLoad() sets a deadline delayDuration ahead and resets the
 * count. load() runs the network call on the IO dispatcher and drops entries based on store
 * availability, minor mode and, for placements that hide them, installed state.
 */
package com.brivaza.translate_ja.resposites.recommend

import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.drarorix.base.common.RestState
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.getInstallAge
import com.drarorix.base.utils.isPackageInstalled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

/**
 * 推荐场景
 *
 * @property position 展示场景
 */
enum class RecommendPostion(
    val position: String,
    /**
     * 关闭推荐后推荐数据的刷新延迟
     */
    val delayDuration: Long = 1000L * 60 * 60 * 24
) {
    /**
     * TRANS waits five days after repeated closes, while the other constant uses the 24-hour
     * default.
     */
    TRANS("trans_recommend", 1000L * 60 * 60 * 24 * 5),
    SETTING_RECOMMEND("setting_recommend") {
        // The settings placement skips apps that are already installed.
        override fun showInstallApp(): Boolean {
            return false
        }
    };

    open fun showInstallApp(): Boolean {
        return true
    }

    /**
     * 安装时长是否超过推荐展示阈值
     */
    private fun canShowRecommendUser(): Boolean {
        return getInstallAge(App.holder.context) > RECOMMEND_USER_DURATION
    }

    val KEY_CLOSE_TIMES = "Recommend_close_times"
    val KEY_RECOMMEND_DELAY = "Recommend_close_delay"

    /**
     * 延迟刷新配置
     *
     */
    val TIMES_TO_DELAY = 5


    /**
     * 无次数和延迟配置即推荐
     */
    fun checkCanLoad(): Boolean {
        // The audit check comes first, so neither config nor close state is consulted when it
        // holds.
        if (AuditVersionManager.shouldClear()) {
            return false
        }
        val normalConfig = AppConfig.normalConfig

        // 配置关闭推荐时不显示
        normalConfig?.get("show_recommend")?.let {
            // show_recommend may arrive as a non-Boolean value. It is re-serialized and parsed as
            // a Boolean, and a failed parse counts as absent, so only an explicit false blocks
            // loading.
            var showRecommend = it as? Boolean
            if (showRecommend == null) {
                showRecommend = try {
                    JsonUtils.gson.fromJson(
                        JsonUtils.toJson2(it), BooleanTypeToken().type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            if (showRecommend == false) {
                return false
            }
        }

        if (getDelayTime() > System.currentTimeMillis()) {
            return false
        }
        // Example: after five close() calls on TRANS, this sets the deadline to now plus 5 days
        // and zeroes the count. Checks then return false until the deadline passes, after which
        // close counting starts again.
        if (getCloseTimes() >= TIMES_TO_DELAY) {
            setDelayLoad()
            return false
        }
        return true
    }

    /**
     * 更新关闭次数
     *
     */
    fun close() {
        val key = this.position + KEY_CLOSE_TIMES
        val store = AppPrefs.store
        var closeTimes = 0
        // A read that throws removes the key, so the count restarts at 1.
        try {
            closeTimes = store.mmkv.getInt(key, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove(key)
        }
        val times = closeTimes + 1
        AppPrefs.store.mmkv.edit()
            .putInt(key, times).commit()
    }

    /**
     * 延迟加载
     *
     */
    private fun setDelayLoad() {
        val key = this.position + KEY_RECOMMEND_DELAY
        val time = System.currentTimeMillis() + delayDuration
        val editor = AppPrefs.store.mmkv.edit()
        print("put long")
        editor.putLong(key, time).commit()
        val timesKey = this.position + KEY_CLOSE_TIMES
        // Zeroing the count keeps the first check after the deadline from delaying again at once.
        AppPrefs.store.mmkv.edit().putInt(timesKey, 0).commit()
    }

    /**
     * 获取关闭弹窗次数
     */
    private fun getCloseTimes(): Int {
        val store = AppPrefs.store
        val key = this.position + KEY_CLOSE_TIMES

        var times = 0
        try {
            times = store.mmkv.getInt(key, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove(key)
        }
        return times
    }

    /**
     * 获取该场景下的延迟截止时间
     */
    private fun getDelayTime(): Long {
        val store = AppPrefs.store
        val key = this.position + KEY_RECOMMEND_DELAY

        var time = 0L
        try {
            // A stored 0 means no deadline, which is always in the past.
            time = store.mmkv.getLong(key, 0L)
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove(key)
        }
        return time
    }

    open suspend fun load(): RecommendAppList? {
        return withContext(Dispatchers.IO) {
            val rest = JANetRepo.instance.getRecommend(position)

            val appList =
                if (rest.state != RestState.SUCCESS) null else rest.value
            val windowName: String
            // A non-success response and a missing list both return null rather than an empty
            // list.
            if (appList == null || appList.appsList == null) {
                return@withContext null
            } else {
                windowName = appList.windowName
            }

            val list = ArrayList<ReCommendApp>()

            for (app in appList.appsList) {
                if (!app.isMarketPublish) {
                    continue
                }
                // 纯净模式下不展示成人应用
                var minorMode = true
                // minor_mode defaults to true, so adult apps are hidden unless it was stored as
                // false.
                try {
                    minorMode = AppPrefs.store.mmkv.getBoolean("minor_mode", true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppPrefs.store.remove("minor_mode")
                }
                if (minorMode &&
                    app.adult == true
                ) {
                    continue
                }
                if (!showInstallApp() && isPackageInstalled(App.holder.context, app.packageName)) {
                    // 不展示已安装
                    continue
                }
                list.add(app)
            }
            return@withContext RecommendAppList(appsList = list, windowName = windowName)
        }
    }

    /**
     * 该时间之前安装，可以展示推荐
     */
    private val RECOMMEND_USER_DURATION = 1000L * 60 * 60 * 2

    class BooleanTypeToken : TypeToken<Boolean>() {}

}
