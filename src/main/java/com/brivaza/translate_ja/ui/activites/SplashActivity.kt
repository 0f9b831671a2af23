/*
 * Shows the launch screen, gets the user's agreement when it is still needed, initializes the SDKs
 * and can refresh remote data before handing off to the main screen. normalEnter runs in
 * lifecycleScope. When a sync is requested, it checks connectivity through checkNet, loads the
 * audit, ad and config data and tries to log in. It then sets dataReady on the view model and
 * calls enterMain. The view model's splashDone LiveData is a second path into enterMain. onStart
 * and onStop report foreground state to that view model.
 */
package com.brivaza.translate_ja.ui.activites

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.brivaza.adbase.splash.CSJSplashVm
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ads.AdSettings
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.moudle.manager.FirstLaunchStore
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.dialog.UserAgreeDialog
import com.brivaza.translate_ja.utils.ImageTransform
import com.brivaza.translate_ja.utils.Time
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.ui.BaseActivity
import com.drarorix.base.ui.DialogConfig
import com.drarorix.base.ui.StatusBarStyle
import com.drarorix.base.ui.TransStatusBar
import com.drarorix.base.utils.getAppName
import com.drarorix.base.utils.getColorCompat
import com.drarorix.base.utils.openAppSettings
import com.drarorix.base.utils.startActivityConfigured
import com.drarorix.base.utils.startActivityWithExtra
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * Returns true only when a network is reported available and Time.forceSync() succeeds.
     * Otherwise it shows a dialog that cannot be dismissed and returns false, so normalEnter
     * stops. Retry calls normalEnter again, which launches a fresh coroutine and repeats the whole
     * check.
     */
    private suspend fun checkNet(): Boolean {
        val cm = baseContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        // One dialog covers three cases: a missing service, no active network, or a network that
        // is not available.
        if (cm == null || info == null || !info.isAvailable) {
            val dialog = ConfirmDialog()
            dialog.config.apply {
                cancelable = false
                cancelOnTouchOutside = false
            }
            dialog.title = "网络异常"
            dialog.message = "当前网络未连接，请检查网络"
            dialog.setRightButton("重试", null) {
                normalEnter()
                false
            }
            dialog.setMiddleButton("退出") {
                finish()
                false
            }
            dialog.show(supportFragmentManager, "net_dialog")
            return false
        }
        // This check is reached only with a link present, so a failure means the device is
        // connected but the sync call failed. This dialog adds a Settings button that opens the
        // app's system settings.
        if (!Time.forceSync()) {
            val dialog = ConfirmDialog()
            dialog.config.apply {
                cancelable = false
                cancelOnTouchOutside = false
            }
            dialog.title = "网络不可用"
            dialog.message = "当前网络已连接，但是无法访问网络。 请检查网络是否正常 或 在联网控制里检查是否允许本APP联网。"
            dialog.setMiddleButton("退出") {
                finish()
                true
            }
            dialog.setLeftButton("设置") {
                dialog.requireActivity().openAppSettings()
                true
            }
            dialog.setRightButton("重试", null) {
                normalEnter()
                false
            }
            dialog.show(supportFragmentManager, "net_dialog")
            return false
        }

        return true
    }

    private fun enterMain() {
        // Reached both from splashDone and from the end of normalEnter; only the first call runs.
        if (isFinishing) return
        // Defaults to true. start() passes false, so the activity only runs its work and then
        // finishes back to whoever launched it.
        val startMain = intent.getBooleanExtra("KEY_START_MAIN", true)
        if (startMain) {
            startActivityWithExtra(MainActivity::class.java)
        }
        // Clears whatever was placed in the container before finishing. A zero transition makes
        // the switch instant.
        findViewById<FrameLayout>(R.id.container).removeAllViews()
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Shared with the splash logic through splashDone, dataReady and foreground.
     */
    private val viewModel by viewModels<CSJSplashVm>()

    override fun getStatusBarStyle(): StatusBarStyle {
        return TransStatusBar()
    }

    override fun onContentReady() {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        findViewById<TextView>(R.id.slogan).text = getAppName()
        // In both branches initSdk runs before normalEnter. In the dialog branch this happens only
        // after the user agrees, so no SDK starts while agreement is pending.
        if (AppPrefs.needUserAgreeConfirm()) {
            val config = DialogConfig()
            config.width = ViewGroup.LayoutParams.MATCH_PARENT
            config.height = ViewGroup.LayoutParams.MATCH_PARENT
            config.cancelable = false
            config.background = ColorDrawable(getColorCompat(R.color.dialog_cover))
            val dialog = UserAgreeDialog()
            dialog.config = config
            dialog.actionAgree = {
                AppPrefs.store.mmkv.edit().apply {
                    // commit writes synchronously, so the agreement is stored before SDK
                    // initialization begins.
                    this.putBoolean("userAgreeConfirm", true)
                    this.commit()
                }
                App.getInstance().initSdk()
                normalEnter()
                false
            }
            // Declining closes the screen without initializing anything.
            dialog.actionCancle = {
                finish()
                false
            }
            dialog.show(supportFragmentManager, "useragree")
        } else {
            App.getInstance().initSdk()
            normalEnter()
        }
        // Registered after either branch, so a splashDone of true can open the main screen whether
        // or not normalEnter has finished.
        viewModel.splashDone.observe(this) {
            if (it) enterMain()
        }
        Glide.with(this).load(R.drawable.ssj)
            .transform(CenterCrop(), ImageTransform())
            .into(findViewById<ImageView>(R.id.banner))
    }

    fun normalEnter() {
        lifecycleScope.launch {
            // When false, all network work is skipped and the code goes straight to dataReady and
            // enterMain.
            if (intent.getBooleanExtra("KEY_SYNC_DATA", true)) {
                // Returns without setting dataReady. Only the dialog's Retry can resume the flow.
                if (!checkNet()) {
                    return@launch
                }
                //刷新审核版本
                AuditVersionManager.load()
                //更新广告配置
                AdSettings.load()
                //刷新配置
                AppConfig.autoRefresh()
                //自动登陆
                if (!UserManager.autoLogin() || !UserManager.isLoggedIn()) {
                    // Runs when autoLogin returns false, in which case isLoggedIn is not called
                    // because of short-circuiting. It also runs when autoLogin succeeds but no
                    // user ends up logged in.
                    EventRepo.instance.loadRecord()
                }
            }
            viewModel.dataReady = true
            // Called for its side effect; the returned value is discarded.
            FirstLaunchStore.getFirstLaunchTime()
            enterMain()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_HOME ||
            keyCode == KeyEvent.KEYCODE_BACK
        ) {
            // Consuming these keys keeps the splash from being dismissed while loading.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // foreground is true from onStart until onStop.
        viewModel.foreground.value = true
    }

    override fun onStop() {
        super.onStop()
        viewModel.foreground.value = false
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Opens the splash without continuing to MainActivity. syncData decides whether the
         * network refresh runs.
         */
        fun start(activity: Activity, syncData: Boolean) {
            activity.startActivityConfigured(SplashActivity::class.java) {
                putExtra("KEY_START_MAIN", false)
                putExtra("KEY_SYNC_DATA", syncData)
            }
        }
    }
}
