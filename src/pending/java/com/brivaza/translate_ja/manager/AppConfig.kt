/*
 * Holds app-wide remote configuration: a general key-value map and a translation-engine setting,
 * each cached as JSON in the "configs" preferences and fetched through AppNetRepo on background
 * coroutines. The general map is read from preferences when the object is first used and is
 * replaced only after a successful fetch. The engine setting is fetched again whenever it is read
 * while null or expired. Readers never wait for a fetch, so they see the old value or a fallback
 * until the coroutine assigns the new one, and update checks are published separately through
 * versionInfo.
 */
package com.brivaza.translate_ja.manager

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Rest
import com.brivaza.translate_ja.common.RestState
import com.brivaza.translate_ja.repositories.trans.AppNetRepo
import com.brivaza.translate_ja.repositories.trans.datas.AppVersionBean
import com.brivaza.translate_ja.repositories.trans.datas.TransSettingResp
import com.brivaza.translate_ja.tts.TTSType
import com.brivaza.translate_ja.utils.getAppName
import com.brivaza.translate_ja.utils.toJsonString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AppConfig {
    private val spManager: SpManager = SpManager("configs")
    val versionInfo: MutableLiveData<Rest<AppVersionBean>> = MutableLiveData()
    var normalConfig: Map<String, Any?>? = null
    /**
     * Reading this while it is null or expired starts a forced network refresh and returns the
     * current value at once, so that read still yields the stale or null config.
     */
    var transEngineConfig: TransSettingResp? = null
        get() {
            return if (field == null || field!!.expire()) {
                refreshTransEnginConfig(false)
                field
            } else {
                field
            }
        }

    init {
        val value = spManager.sp.getString("common_config", "") ?: ""
        // If the stored text fails to parse, normalConfig stays null and the getters below use
        // their fallbacks.
        normalConfig = try {
            Gson().fromJson(value, Map::class.java) as Map<String, Any?>?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    fun checkUpdate() {
        // LiveData.value may only be set on the main thread, hence the Main dispatcher; observers
        // see LOADING before the result.
        GlobalScope.launch(Dispatchers.Main) {
            versionInfo.value = Rest(null, RestState.LOADING, "正在检查更新")
            val value = AppNetRepo.getAppVersion()
            versionInfo.value = value
        }
    }

    // When auto, a still-valid cached config is used instead of fetching a new one.
    private fun refreshTransEnginConfig(auto: Boolean = true) {
        val cache = spManager.sp.getString("trans_engine_config", "") ?: ""
        val cacheConfig = try {
            Gson().fromJson(cache, TransSettingResp::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // With auto false the cache is skipped even when it is valid, but it is still kept as the
        // fallback for a failed fetch.
        if (auto && cacheConfig != null && !cacheConfig.expire()) {
            transEngineConfig = cacheConfig
            return
        }
        GlobalScope.launch {
            val value = AppNetRepo.getTransSettings()
            transEngineConfig = if (value.success) {
                val jsonString = value.value?.let { toJsonString(it) } ?: ""
                spManager.sp.edit().putString("trans_engine_config", jsonString).commit()
                value.value
            } else {
                // A failed fetch falls back to the cached config, which may itself be expired or
                // null.
                cacheConfig
            }
        }
    }

    val shareContent: String
        get() {
            return if (normalConfig != null && normalConfig!!.containsKey("share_app_content")) {
                normalConfig!!["share_app_content"].toString()
            } else {
                "应用商店搜索" + getAppName(App.context)
            }
        }

    val commentRecommandMarket: String
        get() {
            return if (normalConfig != null && normalConfig!!.containsKey("comment_recommand_market")) {
                normalConfig!!["comment_recommand_market"].toString()
            } else {
                ""
            }
        }

    private fun refrehNormalConfig() {
        GlobalScope.launch {
            val value = AppNetRepo.getCommonConfig()
            // On failure the current map, possibly the one loaded in init, is kept unchanged.
            if (value.success) {
                normalConfig = value.value
                normalConfig?.let {
                    val jsonString = toJsonString(it)
                    spManager.sp.edit().putString("common_config", jsonString).commit()
                }
            }
        }
    }

    /**
     * The engine setting comes from a valid cache when there is one, while the general map is
     * fetched on every call.
     */
    fun autoRefresh() {
        refreshTransEnginConfig(true)
        refrehNormalConfig()

    }

    /**
     * A missing setting enables every option: with no engine config loaded, any TTSType returns
     * true, and only a loaded list can disable one.
     */
    fun isEnableZHTTS(ttsType: TTSType): Boolean {
        val zhTts = transEngineConfig?.zh_tts
        if (zhTts != null) {
            return zhTts.contains(ttsType.name)
        }
        return true
    }

    fun isEnableTransEngine(engine: Engine): Boolean {
        val tranEngine = transEngineConfig?.tranEngine
        if (tranEngine != null) {
            return tranEngine.contains(engine.name)
        }
        return true
    }
}
