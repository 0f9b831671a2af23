/*
 * Decides whether ads may show and which splash mode to use, keeping the mode in memory and in the
 * ad_settings preferences. getSplashType reads the cache, then preferences, and defaults to plain
 * splash. loadRemoteSettings fetches the ad_setting config and parses its JSON. On success it
 * overwrites both the cache and preferences, so later reads in this process and on the next launch
 * see the new value.
 */
package com.brivaza.translate_ja.ads.csj

import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.drarorix.base.common.LoadRest
import com.drarorix.base.common.RestState
import com.drarorix.base.prefs.Prefs
import com.drarorix.base.repositories.trans.AppNetRepo
import com.drarorix.base.utils.GsonUtils
import com.drarorix.base.utils.TimeUnit
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getInstallTime
import com.drarorix.base.utils.logInfo
import retrofit2.HttpException

object AdSettings {
    val prefs = Prefs("ad_settings")

    private var cachedSplashType: SplashType? = null

    fun hasInstalledOverOneDay(): Boolean {
        // Strictly greater, so a value of exactly one day in milliseconds still counts as a fresh
        // install.
        return getInstallTime(App.instance.getContext()) > TimeUnit.DAY.toMs()
    }


    fun shouldShowAds(): Boolean {
        // VIP users never get ads; others get them unless audit mode is on.
        return if (UserManager.currentUser().isVip()) {
            false
        } else !AuditVersionManager.isAudit()
    }
    fun getSplashType():SplashType{
        var type = cachedSplashType
        // Resolved once per process: a stored "random" is rolled on the first read, and that roll
        // is reused until loadRemoteSettings replaces the cache.
        if(type==null){
            val spType = try{
                prefs.sp.getString("splash_type","splash") ?: "splash"
            }catch (e:Exception){
                e.printStackTrace()
                prefs.remove("splash_type")
                "splash"
            }
            type = SplashType.fromType(spType)
            cachedSplashType = type
        }
        return type!!
    }
    suspend fun loadRemoteSettings():Boolean{
        val rest: LoadRest<Map<String, Any?>> = try {
            val resp = AppNetRepo.api().getConfig(key = "ad_setting").await()
            // A nonzero ret counts as failure even when the HTTP call itself succeeded.
            if (resp.ret != 0) {
                LoadRest(null, RestState.FAIL, resp.msg, resp.toString(), null)
            } else {
                LoadRest(resp.data, RestState.SUCCESS, resp.msg, error = null)
            }
        } catch (e: HttpException) {
            LoadRest(null, RestState.FAIL, e.message ?: "", null, e)
        } catch (e: Exception) {
            e.printStackTrace()
            LoadRest(null, RestState.FAIL, "请求失败，请查看网络是否正常。", e.message ?: "", e)
        }
        // the setting itself is a JSON string stored under "val"
        val configRest: LoadRest<AdSettingConfig> = if (!rest.success) {
            LoadRest(null, RestState.FAIL, rest.msg, rest.deverMsg, rest.error)
        } else {
            try {
                // A missing "val" becomes the text "null" here; a null rest.value throws and lands
                // in the outer catch.
                val json = rest.value!!["val"].toString()
                val config: AdSettingConfig? = try {
                    GsonUtils.fromJson(json, AdSettingConfigTypeToken().type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                config?.let { LoadRest(it, RestState.SUCCESS, "", error = null) }
                    ?: LoadRest(null, RestState.FAIL, "数据异常", null, Exception(rest.value!!["val"].toString()))
            } catch (e: Exception) {
                LoadRest(null, RestState.FAIL, "服务器数据异常，请稍后再试", rest.toString(), e)
            }
        }
        if(configRest.success){
            val type = configRest.value!!.splash_type
            // Cache and preferences keep the raw string, so "random" is rolled now and rolled
            // again on the next launch.
            this.cachedSplashType = SplashType.fromType(type)
            val editor = prefs.sp.edit()
            editor.putString("splash_type",type)
            // commit writes synchronously, so the value is on disk when true is returned.
            editor.commit()
            return true
        }else{
            logInfo(this,"load fail :${configRest.error}")
            return false
        }
    }

    fun isHuaweiChannel(): Boolean {
        return "jakj_huawei" == getChannel(App.instance.getContext())
    }
}
