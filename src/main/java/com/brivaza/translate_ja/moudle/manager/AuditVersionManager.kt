/*
 * Keeps a ClearVersion, the lists of version codes and channels, in memory and in MMKV under
 * "versions". The init block restores it from stored JSON, or else builds a default holding only
 * the running version code and channel, so isClearApp is true until a load replaces it. load
 * fetches the "audit_version" remote config, parses its "val" text into a ClearVersion, then swaps
 * the cache and persists it. shouldClear reads only the cache, so its answer depends on whether
 * load has run.
 */
package com.brivaza.translate_ja.moudle.manager

import com.brivaza.translate_ja.App
import com.drarorix.base.common.LoadRest
import com.drarorix.base.common.RestState
import com.drarorix.base.manager.MmkvStore
import com.drarorix.base.repositories.trans.AppApi
import com.drarorix.base.repositories.trans.AppNetRepo
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.TimeUnit
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getInstallAge
import com.drarorix.base.utils.getVersionCode
import retrofit2.HttpException
import com.google.gson.reflect.TypeToken

object AuditVersionManager {

    @JvmField
    val store = MmkvStore("audit_version")

    @JvmField
    var cachedVersion : ClearVersion

    init {
        var json = ""
        // On a read error the key is removed and json stays empty, so parsing then falls through
        // to the default.
        try {
            json = store.mmkvPrefs.getString("versions", "")
                ?: ""
        } catch (ev: Exception){
            ev.printStackTrace()
            store.remove2("versions")
        }

        var parsed : Any? = null
        try {
            parsed = JsonUtils.fromJson(json, object : TypeToken<ClearVersion>() {}.type)
        } catch (ev: Exception){
            ev.printStackTrace()
        }
        val versions = parsed as ClearVersion?

        cachedVersion = versions ?:
                ClearVersion(
                    listOf(getVersionCode(App.context)),
                    listOf(getChannel(App.context))
                )

    }

    /**
     * A named TypeToken subclass that load uses to get the generic ClearVersion type for parsing.
     */
    class ClearVersionType : TypeToken<ClearVersion>()

    @JvmStatic
    fun shouldClear() : Boolean {
        /**
         * Example: an install three days old is past the two-day limit, so this returns false
         * whatever the lists hold.
         */
        if(getInstallAge(App.context) >= TimeUnit.DAY.toMs(2)){
            return false
        }
        return cachedVersion.isClearApp()
    }

    suspend fun load() : Boolean {
        //加载数据
        val restVal : LoadRest<*> = try {
            val resp = AppApi.AppApiDefaults.getExactConfig(AppNetRepo.api, "audit_version").await()
            if (resp.ret != 0) {
                LoadRest(null, RestState.FAIL, resp.msg, resp.toString(), null)
            } else {
                LoadRest(resp.data, RestState.SUCCESS, resp.msg, error = null)
            }
        } catch (ev: HttpException) {
            LoadRest(null, RestState.FAIL, ev.message ?: "", null, ev)
        } catch (ev: Exception) {
            ev.printStackTrace()
            LoadRest(null, RestState.FAIL, "请求失败，请查看网络是否正常。", ev.message ?: "", ev)
        }

        // Second stage: the payload must be a map whose "val" entry holds JSON text. A failed cast
        // or null payload lands in the outer catch.
        val newRest : LoadRest<*> = if(!restVal.success)
            LoadRest(null, RestState.FAIL, restVal.msg, restVal.deverMsg, restVal.error)
        else try {
            restVal.value!!
                .let{
                    val text = (it as Map<*, *>)["val"].toString()
                    var parsed : Any?
                    try {
                        parsed = JsonUtils.fromJson(text, ClearVersionType().type)
                    } catch (ev: Exception){
                        ev.printStackTrace()
                        parsed = null
                    }
                    // A parse that throws leaves parsed null, giving a FAIL result whose exception
                    // carries the raw "val" text.
                    if (parsed != null)
                        LoadRest(parsed, RestState.SUCCESS, "", error = null)
                    else
                        LoadRest(null, RestState.FAIL, "数据异常", null, Exception(it["val"].toString()))
                }
        } catch (ev: Exception){
            LoadRest(null, RestState.FAIL, "服务器数据异常，请稍后再试", restVal.toString(), ev)
        }

        // Only a successful parse overwrites memory and storage, so a failed load keeps the
        // earlier cached lists and returns false.
        if(newRest.success){
            //刷新本地
            cachedVersion = newRest.value!! as ClearVersion
            store.mmkvPrefs.edit().putString("versions",JsonUtils.toJsonStr(cachedVersion))
                .commit()
        } else {
            return false
        }

        return true
    }

}
