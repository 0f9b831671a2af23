/*
 * Holds app-wide settings in memory and keeps them as JSON in the store named configs, under the
 * keys common_config and trans_engine_config. The general map is read from storage when the object
 * is first used and is replaced by autoRefresh. The translation settings load from storage or the
 * network whenever getTransSetting finds them missing or expired. Screens observe appVersionState
 * for update checks and configUpdated for a newly fetched general map.
 */
package com.drarorix.base.manager

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.drarorix.base.common.LoadRest
import com.drarorix.base.common.RestState
import com.drarorix.base.ocr.OcrType
import com.drarorix.base.repositories.trans.AppNetRepo
import com.drarorix.base.repositories.trans.datas.AppVersionBean
import com.drarorix.base.repositories.trans.datas.TransSettingResp
import com.drarorix.base.tts.TTSType
import com.drarorix.base.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @description 引擎配置
 */
object AppConfig {
    private val prefs = MmkvStore("configs")
    val appVersionState = MutableLiveData<LoadRest<AppVersionBean>>()
    val configUpdated = MutableLiveData<Boolean>()
    private var transSettingResp: TransSettingResp? = null
    var normalConfig: Map<String, Any>? = null

    // Names the screens read the same things under.
    val configs get() = normalConfig
    val configMap get() = normalConfig
    fun getTransSettingResp() = getTransSetting()
    fun isOcrEnabled(ocrType: OcrType) = isOcrTypeEnabled(ocrType)
    fun isTtsEnabled(ttsType: TTSType) = isTtsTypeEnabled(ttsType)

    /**
     * A stored value that throws on reading is deleted, and a blank or unparsable value leaves
     * normalConfig null.
     */
    init {
        var json: String
        try {
            json = prefs.preferences.getString("common_config", "") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            prefs.remove("common_config")
            json = ""
        }
        normalConfig = try {
            JsonUtils.gson.fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun checkUpdate() {
        // LiveData.setValue needs the main thread; observers see LOADING before the fetched
        // result (at once when called on the main thread, so no earlier result is taken for it).
        GlobalScope.launch(Dispatchers.Main.immediate) {
            appVersionState.value = LoadRest(null, RestState.LOADING, "正在检查更新")
            appVersionState.value = AppNetRepo.getAppVersion()
        }
    }

    fun getTransSetting(): TransSettingResp? {
        val resp = transSettingResp
        // The refresh runs in the background and skips the cache, so this call still returns the
        // current value, which may be null or expired. Each call made while the value is missing
        // or expired starts another refresh.
        if (resp == null || resp.expire()) GlobalScope.launch {
            refreshTransEnginConfig(false)
        }
        return transSettingResp
    }

    /**
     * 判断识别引擎是否可用，未获取到配置时默认可用
     */
    fun isOcrTypeEnabled(ocrType: OcrType): Boolean {
        // A null list, including when no settings are loaded, counts as enabled; otherwise the
        // enum name must appear in the list, so an empty list disables every type.
        val ocrTypes = getTransSetting()?.ocrTypes
        if (ocrTypes != null) {
            return ocrTypes.contains(ocrType.name)
        }
        return true
    }

    fun isTtsTypeEnabled(ttsType: TTSType): Boolean {
        val tts = getTransSetting()?.tts
        if (tts != null) {
            return tts.contains(ttsType.name)
        }
        return true
    }


    /**
     * Reuses the stored translation settings while they are unexpired, then always fetches the
     * general map from the network.
     */
    suspend fun autoRefresh() {
        refreshTransEnginConfig(true)
        refrehNormalConfig()
    }

    private suspend fun refrehNormalConfig() {
        val res = AppNetRepo.getCommonConfig()
        // On failure, the previous map and its stored JSON stay, and configUpdated is not set.
        if (res.success) {
            normalConfig = res.value
            normalConfig?.let {
                val editor = prefs.preferences.edit()
                editor.putString("common_config", JsonUtils.toJson2(it))
                editor.commit()
            }
            configUpdated.value = true
        }
    }

    private suspend fun refreshTransEnginConfig(useCache: Boolean) {
        var json: String
        try {
            json = prefs.preferences.getString("trans_engine_config", "") ?: ""
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            prefs.remove("trans_engine_config")
            json = ""
        }
        var resp: TransSettingResp? = try {
            JsonUtils.gson.fromJson(json, object : TypeToken<TransSettingResp>() {}.type)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        // Only when useCache is true does an unexpired stored value skip the network.
        if (useCache && resp != null && !resp.expire()) {
            transSettingResp = resp
            return
        }
        val res = AppNetRepo.getTransSettings()
        // If the fetch fails, resp keeps the stored value even when it has expired; for example,
        // useCache false followed by a failed request restores the cached settings.
        if (res.success) {
            // A successful response with no value stores an empty string and sets transSettingResp
            // to null.
            json = if (res.value != null) JsonUtils.toJson2(res.value) else ""
            val editor = prefs.preferences.edit()
            editor.putString("trans_engine_config", json)
            editor.commit()
            resp = res.value
        }
        transSettingResp = resp
    }
}
