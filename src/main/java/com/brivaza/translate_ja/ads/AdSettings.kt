/*
 * Decides whether ads may show and fetches the remote ad config. shouldShowAd gates on VIP status,
 * the audit-clear flag and a three-hour wait after first launch, and isEnabled applies that same
 * gate to every ad type. load fetches the ad_setting config, wraps each outcome in a LoadRest,
 * parses its val entry into AdSettingConfig and stores splash_type in the ad_settings MMKV store.
 * report formats each ad render event into one line and passes it to the logger's error method.
 */
package com.brivaza.translate_ja.ads

import androidx.core.content.edit
import com.brivaza.adbase.base.AdRanderStatus
import com.brivaza.adbase.base.AdType
import com.brivaza.base.utils.Logger2
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.moudle.manager.FirstLaunchStore
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.utils.Time
import com.drarorix.base.common.LoadRest
import com.drarorix.base.common.RestState
import com.drarorix.base.manager.MmkvStore
import com.drarorix.base.repositories.trans.AppApi
import com.drarorix.base.repositories.trans.AppNetRepo
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.logMessage
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import app.ads.AdReporter

object AdSettings : AdReporter {
    /**
     * adPrefName is a const, so it is inlined and already set here even though it is declared
     * further down; load writes splash_type into this store.
     */
    private val prefs = MmkvStore(adPrefName)

    private val log = Logger2.create("AdSettings", false)

    @JvmStatic
    fun shouldShowAd(): Boolean {
        // Checks run in order: VIP users never see ads, then the audit-clear flag blocks them, and
        // only after both does the launch-age rule apply.
        return when {
            UserManager.userAsset.isVip() -> false

            AuditVersionManager.shouldClear() -> false

            else -> {

                // Strict comparison against synced time: with first launch at 10:00, this stays
                // false through exactly 13:00 and becomes true just after.
                val isConform =
                    Time.getSyncedTime() - FirstLaunchStore.getFirstLaunchTime() > TimeUnit.HOURS.toMillis(3)


                isConform
            }

        }
    }

    /**
     * adType is ignored, so every ad type gets the same answer as shouldShowAd.
     */
    override fun isEnabled(adType: AdType): Boolean {
        return shouldShowAd()
    }

    /**
     * Only formats the fields into one line and logs it; nullable placement and source ids print
     * as null.
     */
    override fun report(status: AdRanderStatus, adUnionType: String, adPlacementId: String?, adSourceId: String?, adType: AdType, adnType: String, ecpm: Float) {


        val message = buildString {
            append("status=")
            append(status)
            append(", adUnionType=")
            append(adUnionType)
            append(", adPlacementId=")
            append(adPlacementId)
            append(", adSourceId=")
            append(adSourceId)
            append(", adType=")
            append(adType)
            append(", adnType=")
            append(adnType)
            append(", ecpm=")
            append(ecpm)
        }

        log.error(message)
    }

    private const val adPrefName = "ad_settings"

    suspend fun load(): Boolean {
        val result = try {
            // Requests the ad_setting config key; await suspends until the call completes or
            // throws.
            val resp = AppApi.AppApiDefaults.getExactConfig(AppNetRepo.api, "ad_setting").await()
            // A nonzero ret counts as a failure even though the HTTP call succeeded; the whole
            // response is kept in deverMsg.
            if (resp.ret != 0) {
                LoadRest<Map<String, *>>(
                        value = null, state = RestState.FAIL, msg = resp.msg, deverMsg = resp.toString(), error = null
                )
            } else {
                LoadRest(
                        value = resp.data, state = RestState.SUCCESS, msg = resp.msg, error = null
                )
            }
        } catch (e: HttpException) {
            // HTTP error statuses keep the exception message, while any other exception gets a
            // fixed user-facing message with the exception text in deverMsg.
            LoadRest<Map<String, Any?>>(
                    value = null, state = RestState.FAIL, msg = e.message ?: "", deverMsg = null, error = e
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LoadRest<Map<String, Any?>>(
                    value = null, state = RestState.FAIL, msg = "请求失败，请查看网络是否正常。", deverMsg = e.message ?: "", error = e
            )
        }


        // Second stage: the val entry of the raw map holds the config JSON, which is parsed into
        // AdSettingConfig; a parse error or null result becomes FAIL, and a failed first stage
        // passes its msg, error and deverMsg through unchanged.
        val config: LoadRest<AdSettingConfig> = if (result.success) {
            try {
                // If a successful response carries no data map, the !! throws here and the outer
                // catch turns it into a FAIL.
                val json = result.value!!["val"].toString()
                val convert = try {
                    JsonUtils.fromJson(json, AdSettingConfigToken().type) as AdSettingConfig?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (convert == null) {
                    LoadRest(
                            value = null, state = RestState.FAIL, msg = "数据异常", deverMsg = null, error = Exception(result.value!!["val"].toString())
                    )
                } else {
                    LoadRest(
                            value = convert, state = RestState.SUCCESS, msg = "", error = null
                    )
                }
            } catch (e: Exception) {
                LoadRest(
                        value = null, state = RestState.FAIL, msg = "服务器数据异常，请稍后再试", error = e, deverMsg = result.toString()
                )
            }

        } else {
            result.run {
                LoadRest(
                        value = null, state = RestState.FAIL, msg = msg, error = error, deverMsg = deverMsg
                )
            }
        }


        if (config.success) {
            val type = config.value!!.splash_type

            when (type) {
                "all" -> true
                "interact" -> true
                "none" -> false
                "random" -> Random.nextBoolean()
                else -> false
            }

            // commit = true makes the edit use commit rather than apply, so splash_type is written
            // before load returns true.
            prefs.mmkv.edit(commit = true) {
                putString("splash_type", type)
            }

            // true means the config was fetched, parsed and its splash_type stored; any failure
            // only logs the error and returns false.
            return true
        } else {
            logMessage("load fail :${config.error}")
        }
        return false
    }


    /**
     * Subclassing TypeToken captures AdSettingConfig as a Type, so JsonUtils can deserialize into
     * it.
     */
    class AdSettingConfigToken : TypeToken<AdSettingConfig>()
}
