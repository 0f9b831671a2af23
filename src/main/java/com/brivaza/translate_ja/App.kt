/*
 * Sets up the application process. On every start, the companion installs lifecycle tracking and a
 * crash handler, fills the permission prompt texts, restores the saved user account and sets the
 * default status-bar style. Setup for the ad SDK, the WeChat API and Umeng analytics lives in
 * initSdk. It runs at startup only when AppPrefs reports that no agreement confirmation is needed;
 * otherwise it must be called once the user agrees. The companion also keeps static references to
 * the app and its context, plus a shared extras map that dispatchValue writes into.
 */
package com.brivaza.translate_ja

import app.ads.AdReporter
import app.ads.InitCallback
import app.ads.PrivacyController
import app.ads.ReporterHolder
import android.Manifest
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.base.utils.Permission
import com.brivaza.base.utils.PackageManagerFlags
import com.brivaza.base.utils.PermissionUtils
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.moudle.manager.AppLifecycleTracker
import com.brivaza.translate_ja.open.wx.RegToWxReceiver
import com.brivaza.translate_ja.resposites.model.UserAsset
import com.brivaza.translate_ja.resposites.model.UserInfo
import com.brivaza.translate_ja.resposites.sso.UserAssetTypeToken
import com.brivaza.translate_ja.resposites.sso.UserInfoTypeToken
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getMetaData
import com.drarorix.base.utils.logMessage
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import config.ApiConfig
import config.AppConfig2
import crash.CrashHandler
import report.CrashReporter
import app.state.AppState
import app.state.ValueCallback
import wechat.WeChatApiHolder

/**
 * The instance is registered as AppState.listener, so values routed through ValueCallback end up
 * in extras.
 */
class App : Application(), ValueCallback {

    companion object AppHolder {
        val startTime = System.currentTimeMillis()

        /**
         * Set from baseContext in onCreate. Reading it before Application.onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context
        lateinit var app: App
        var sdkReady = false
        /**
         * mutableMapOf keeps insertion order, which dispatchValue relies on to move updated keys
         * to the end.
         */
        val extras = mutableMapOf<Any, Any?>()
        // Other names the callers use for the same holder, app and hand-over map.
        val holder get() = AppHolder
        val pendingExtras get() = extras
        val fragmentRegistry get() = extras
        val scopeData get() = extras
        @JvmStatic fun getInstance() = app
        @JvmStatic @JvmName("appContext") fun getContext() = context

        /**
         * Order matters here. context and app must be set before initLocalAccount and initSdk read
         * them, and the crash handler is installed before the later steps can throw.
         */
        fun onCreate(app: App) {
            context = app.baseContext
            this.app = app
            app.registerActivityLifecycleCallbacks(AppLifecycleTracker())
            registerCrashCallback()
            initPermissions()
            initLocalAccount()
            initValueCallback()

            // While agreement is pending, SDK setup is deferred until something calls app.initSdk.
            if (!AppPrefs.needUserAgreeConfirm()) {
                app.initSdk()
            }
        }

        /**
         * 全局异常捕获
         */
        private fun registerCrashCallback() {
            //uncaughtExceptionHandler callback.
            synchronized(CrashHandler::class.java) {
                // Creation happens under the class lock, so concurrent callers end up sharing one
                // instance.
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = CrashHandler()
                }
            }
            val handler = CrashHandler.instance
            // The handler is only replaced when it is not already the default, so a repeated call
            // changes nothing.
            if (Thread.getDefaultUncaughtExceptionHandler() != handler) {
                Thread.setDefaultUncaughtExceptionHandler(handler)
            }
        }

        /**
         * 初始化权限弹窗的提示语
         */
        private fun initPermissions() {
            //相机权限
            val permissions = listOf(
                Permission("相机权限", Manifest.permission.CAMERA, "拍摄要翻译的图片"),
                Permission("读取存储权限", Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储权限"),
                Permission("麦克风权限", Manifest.permission.RECORD_AUDIO, "录制要识别的内容"),
                Permission(
                    "网络通讯",
                    Manifest.permission.INTERNET,
                    "与服务器交互,如登录、注册、翻译等"
                )
            )
            // removeAll then addAll replaces entries equal to these and moves them to the end,
            // instead of adding duplicates on every start.
            val pers = PermissionUtils.permissionInfos.run {
                removeAll(permissions)
                addAll(permissions)
                this
            }

            // API 33 and above also get the media-image read permission entry, replaced the same
            // way.
            if (Build.VERSION.SDK_INT >= 33) {
                val permission = Permission(
                    "读取媒体(图片)权限",
                    Manifest.permission.READ_MEDIA_IMAGES,
                    "从相册选择要翻译的图片"
                )
                pers.remove(permission)
                pers.add(permission)
            }
        }

        private fun initLocalAccount() {
            AppState.context = context
            AppState.mode = 1
            AppState.listener = app
            AppState.callback = CrashReporter

            val baseUrl = "https://www.app.example/translate"
            // Forces a trailing slash so relative request paths append cleanly. For example,
            // ".../translate" becomes ".../translate/".
            ApiConfig.baseUrl = if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl

            val prefs = UserManager.prefs
            // A failed read removes the stored key and continues with an empty string. If parsing
            // yields null or throws, a new local asset is created instead.
            val userJson = try {
                prefs.sp.getString("user", "") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                prefs.remove("user")
                ""
            }
            val userAsset: UserAsset? = try {
                JsonUtils.fromJson(userJson, UserAssetTypeToken().type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // The restored or new asset is both assigned to the field and passed to setUserAsset.
            val asset = userAsset ?: UserManager.createLocalAsset(true)
            UserManager.mUserAsset = asset
            UserManager.setUserAsset(asset)

            var userInfoJson = ""
            try {
                val json = prefs.sp.getString("user_info", "")
                if (json != null) {
                    userInfoJson = json
                }
            } catch (e: Exception) {
                e.printStackTrace()
                prefs.remove("user_info")
            }
            val userInfo: UserInfo? = try {
                JsonUtils.fromJson(userInfoJson, UserInfoTypeToken().type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // When nothing can be restored, default info with id 0 is used and saved back, so the
            // stored copy matches memory.
            val info = userInfo ?: UserInfo(0L, "游客")
            UserManager.mUserInfo = info
            UserManager.saveUserInfo(info)
        }

        private fun initValueCallback() {
            StatusBarStyle.DEFAULT = StatusBarStyle.LIGHT
        }

    }

    /**
     * Set before any SDK call in initSdk, so an exception later in that method still blocks a
     * second attempt.
     */
    private var sdkInitialized = false

    override fun onCreate() {
        super.onCreate()
        AppHolder.onCreate(this)
    }

    override fun <T> dispatchValue(key: Any, value: T) {
        // Removing first moves an existing key to the end of the ordered map, whereas a plain put
        // would keep its old position. Null values are stored as entries.
        extras.remove(key) // move new into end of list.
        extras[key] = value
    }

    /**
     * 在用户同意协议后调用
     */
    fun initSdk() {
        if (sdkInitialized) {
            return
        }
        logMessage("initSDk")
        sdkInitialized = true
        val adSettings = AdSettings
        val adReporter = AdReporter.Holder.instance
        ReporterHolder.reporter = adSettings
        val config = TTAdConfig.Builder()
            .appId("YOUR_CSJ_APP_ID")
            .appName("日语翻译")
            .debug(false)
        val mediationConfig = MediationConfig.Builder()
        // The channel comes from the cached AppConfig2.channel, then the "channel" manifest
        // meta-data, then "test" when missing or blank. The result is cached back, so later
        // lookups skip the package query.
        var channel = AppConfig2.channel
        if (channel == null) {
            try {
                // On API 33 and above, the flags come from PackageManagerFlags; older versions
                // pass the int GET_META_DATA flag.
                val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getApplicationInfo(
                        packageName,
                        PackageManagerFlags.getMetaDataFlags()
                    )
                } else {
                    packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.GET_META_DATA
                    )
                }
                if (applicationInfo.metaData != null) {
                    channel = applicationInfo.metaData.getString("channel")
                }
            } catch (ignore: PackageManager.NameNotFoundException) {
            }
            // The trim drops every char up to a space, including control characters, so a value
            // like "  " becomes empty and falls back to "test".
            if (channel == null || channel.trim { it <= ' ' }.isEmpty()) {
                channel = "test"
            }
            AppConfig2.channel = channel
        }
        val mediationConfigUserInfoForSegment = MediationConfigUserInfoForSegment()
        mediationConfigUserInfoForSegment.setChannel(channel)

        // init must precede start. The segment user info carries the resolved channel into
        // mediation, and PrivacyController wraps the AdReporter instance.
        TTAdSdk.init(
            this, config
                .setMediationConfig(mediationConfig.setMediationConfigUserInfoForSegment(mediationConfigUserInfoForSegment).build())
                .customController(PrivacyController(adReporter))
                .useMediation(true)
                .build())
        TTAdSdk.start(InitCallback())
        val context = AppHolder.context
        //wechat api
        val wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        WeChatApiHolder.api = wxapi
        wxapi.registerApp("YOUR_WECHAT_APP_ID")
        // WeChat sends this broadcast from its own process, so the receiver is exported.
        ContextCompat.registerReceiver(context, RegToWxReceiver(), IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), ContextCompat.RECEIVER_EXPORTED)
        //友盟
        val umengKey: String? = getMetaData(context, "UMENG_KEY")
        // Umeng takes its channel from getChannel, a separate lookup from the channel resolved
        // above. preInit runs before init.
        val channel1 = getChannel(context)
        UMConfigure.preInit(baseContext, umengKey, channel1)
        UMConfigure.init(
            baseContext,
            umengKey,
            channel1,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        // Page views are collected automatically rather than through manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

}
