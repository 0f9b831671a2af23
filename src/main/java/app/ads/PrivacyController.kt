/*
 * Supplies the ad SDK's privacy answers through a TTCustomController and a nested mediation
 * config. Each answer is the literal inside its block, not a value read from the wrapped source.
 * OAID and phone state are allowed, personal ads are not limited, no IMEI, OAID or app list is
 * supplied, and install listening is off.
 */
package app.ads

import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig

class PrivacyController(val source: AdsPrivacyConfig) : TTCustomController() {
    class PrivacyConfig(private val source: AdsPrivacyConfig): MediationPrivacyConfig() {

        override fun getCustomAppList(): List<String>? {
            return null
        }

        override fun isCanUseOaid(): Boolean {
            source.run {true}
            return true
        }

        override fun isLimitPersonalAds(): Boolean {
            source.run {false}
            return false
        }
    }

    override fun alist(): Boolean {
        return source.run {false}
    }

    override fun getDevImei(): String? = source.run {null}

    //开发者自有的用户隐私信息接口
    override fun userPrivacyConfig(): Map<String, Any> {
        // The value "0" under installUninstallListen is passed in the map handed to the SDK.
        return hashMapOf("installUninstallListen" to "0")
    }

    override fun getDevOaid(): String? = source.run {null}

    override fun isCanUsePhoneState(): Boolean = source.run {true}

    //获取MediationSdk隐私合规配置
    override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
        // A new PrivacyConfig is built on each call, and each one shares the same source.
        return PrivacyConfig(source)
    }
}
