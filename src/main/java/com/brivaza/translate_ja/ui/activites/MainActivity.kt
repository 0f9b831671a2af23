/*
 * Hosts the tabbed home screen. It builds one tab and one fragment for each entry of tabs,
 * switches which fragment is visible and resumed, and keeps the status bar style matched to the
 * shown fragment. It also watches LiveData from MainVm, the FMVM view model and UserManager, and
 * responds by opening check-in, update or login dialogs or by placing fragments in a second
 * container. A comment prompt, gated by timestamps in AppPrefs, is checked on tab switches, on
 * resume and on back press.
 */
package com.brivaza.translate_ja.ui.activites

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.state.AppState
import com.google.android.material.tabs.TabLayout
import com.brivaza.adbase.chaping.ChaPingVM
import com.brivaza.base.ui.StatusBarStyle
import com.brivaza.base.ui.StatusBarStyleProvider
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.CheckDailyDialog
import com.brivaza.translate_ja.ui.dialog.CommentDialog
import com.brivaza.translate_ja.ui.dialog.ExitAppDialog
import com.brivaza.translate_ja.ui.dialog.LoginSelectDialog
import com.brivaza.translate_ja.ui.dialog.UpdateDialog
import com.brivaza.translate_ja.ui.fragments.SettingsFragment
import com.brivaza.translate_ja.ui.fragments.TabRomajiFragment
import com.brivaza.translate_ja.ui.fragments.TabSpeechFragment
import com.brivaza.translate_ja.ui.fragments.TextTransFm
import com.brivaza.translate_ja.ui.fragments.ViewModelHost
import com.brivaza.translate_ja.utils.TeenUtils
import com.brivaza.translate_ja.vms.MainVm
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.ui.DialogConfig
import com.drarorix.base.utils.TimeUnit
import com.drarorix.base.viewmodels.FMVM
import java.util.Calendar

class MainActivity : JAActivity(), ViewModelHost {

    /**
     * Describes one tab. initView calls fragmentCreater once per tab, so each tab gets its own
     * fragment instance.
     */
    class TabItem(
        @DrawableRes val iconRes: Int,
        val title: String,
        val fragmentCreater: () -> Fragment
    )

    companion object {
        /**
         * The order here fixes tab positions, so position n in the TabLayout, in fms and in
         * selectTab all mean the same entry.
         */
        val tabs = arrayOf(
            TabItem(R.drawable.icon_translate, "文字") {
                TextTransFm()
            },
            TabItem(R.drawable.icon_sound, "语音") {
                TabSpeechFragment()
            },
            TabItem(R.drawable.icon_content, "罗马音") {
                TabRomajiFragment()
            },
            TabItem(R.drawable.icon_settings_fill, "我的") {
                SettingsFragment()
            }
        )
    }

    /**
     * Filled in initView in the same order as tabs, and it must exist before selectTab runs.
     */
    lateinit var fms: ArrayList<Fragment>
    /**
     * Null until the first selectTab, and that null lets the first call through before the
     * activity is resumed.
     */
    var currentFragment: Fragment? = null
    /**
     * The last style applied, starting at LIGHT, so updateBarStyle calls apply only when the style
     * changes.
     */
    var currentBarStyle: StatusBarStyle = StatusBarStyle.LIGHT
    override fun getStatusBarStyle() = StatusBarStyle.LIGHT

    override fun getLayoutId(): Int? = R.layout.activity_main

    override val viewModel: FMVM by viewModels()
    val mainVm: MainVm by viewModels()
    private val chaPingVm: ChaPingVM by viewModels()

    override fun initView() {
        findViewById<FrameLayout>(R.id.fragment_container).fitsSystemWindows = true

        // 一次性初始化所有Fragment
        fms = arrayListOf()

        for (tab in tabs) {
            // Inflated with attachToRoot false because addTab attaches it as the tab's custom
            // view.
            val tabView = LayoutInflater.from(this).inflate(
                R.layout.tab_custom, findViewById<TabLayout>(R.id.tabLayout), false
            )

            findViewById<TabLayout>(R.id.tabLayout).apply {
                addTab(newTab().setCustomView(tabView))
            }

            tabView.findViewById<AppCompatImageView>(R.id.icon).setImageResource(tab.iconRes)
            tabView.findViewById<TextView>(R.id.title).setText(tab.title)
            // 创建Fragment（此时不显示）
            val fragment = tab.fragmentCreater()
            fms.add(fragment)
        }

        // 配置TabLayout
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(MainTabListener(this))

        // 默认显示首页
        selectTab(0)
        mainVm.load()

        mainVm.dailyCheckIn.observe(this) {
            if (it) {
                // 记录今日已提示签到，避免重复弹出
                val now = UserManager.clock.now()
                val editor = AppPrefs.store.sp.edit()
                print("put long")
                editor.putLong("daily_check_not_show", now)
                editor.commit()
                // Resetting to false is needed because LiveData redelivers its latest value to a
                // new observer. The false that comes back fails the if and does nothing.
                mainVm.dailyCheckIn.postValue(false)
                CheckDailyDialog().show(supportFragmentManager, "check_daily")
            }
        }
        mainVm.updateVersion.observe(this) {
            // The update dialog is full screen over a translucent backdrop and can't be cancelled.
            // It receives the version carried by the LiveData.
            val config = DialogConfig()
            config.cancelable = false
            config.width = ViewGroup.LayoutParams.MATCH_PARENT
            config.height = ViewGroup.LayoutParams.MATCH_PARENT
            config.background = ColorDrawable(0x55000000)
            UpdateDialog().apply {
                this.config = config
                appVersion = it
            }
                .show(supportFragmentManager, "update")
        }
        // Fragments requested through FMVM go into fragment_container, not the home_container used
        // by tabs. With replace set the container contents are swapped, otherwise the fragment is
        // shown, and in both cases the status bar follows it.
        viewModel.fragmentAction.observe(this) {
            val fragment = it.fragment
            if (it.replace) {
                fragment.replaceIn(supportFragmentManager, R.id.fragment_container, null)
            } else {
                fragment.showSelf(supportFragmentManager, R.id.fragment_container, true)
            }
            updateBarStyle(fragment)
        }

        // A true login status opens the login choice dialog, and false is ignored.
        UserManager.loginStatus.observe(this) {
            if (it) {
                LoginSelectDialog().show(supportFragmentManager, "login_dialog")
            }
        }
    }


    /**
     * Shows the fragment at position and hides the previous one in separate transactions. The
     * hidden one is capped at STARTED so only the visible tab is RESUMED. Once a tab is showing,
     * calls made while the activity isn't resumed are ignored. A position past the end gives null,
     * so nothing is shown, but the current fragment is still hidden and currentFragment becomes
     * null.
     */
    fun selectTab(position: Int) {
        // 获取要显示的Fragment
        if (lifecycle.currentState != Lifecycle.State.RESUMED && currentFragment != null) {
            return
        }
        // Runs before the same-tab check, so reselecting the current tab can still bring up the
        // comment prompt.
        showCommentDialogIfNeeded()
        val fragmentToShow = if (fms.size > position) fms[position] else null

        // 如果已经显示，则不再处理
        if (fragmentToShow == currentFragment) {
            return
        }

        // The fragment is added to home_container only on its first selection. Later selections
        // just show it again and lift its cap back to RESUMED.
        fragmentToShow?.let { fragment ->
            if (fragment.isAdded) {
                // Fragment已添加，直接显示
                supportFragmentManager.beginTransaction()
                    .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    .show(fragment)
                    .commit()
            } else {
                // Fragment未添加，添加并显示
                supportFragmentManager.beginTransaction()
                    .add(R.id.home_container, fragment)
                    .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    .show(fragment)
                    .commit()
            }
        }

        // 隐藏当前Fragment
        currentFragment?.let { current ->
            supportFragmentManager.beginTransaction()
                .setMaxLifecycle(current, Lifecycle.State.STARTED)
                .hide(current)
                .commit()
        }

        // 更新当前Fragment引用
        currentFragment = fragmentToShow
        updateBarStyle(fragmentToShow)
    }

    /**
     * Null, or a fragment that isn't a StatusBarStyleProvider, falls back to LIGHT.
     */
    fun updateBarStyle(fragmentToShow: Fragment?) {
        //状态栏样式
        val style =
            (fragmentToShow as? StatusBarStyleProvider)?.getStatusBarStyle() ?: StatusBarStyle.LIGHT
        if (style != currentBarStyle) {
            style.apply(this)
            currentBarStyle = style
        }
    }

    /**
     * Returns true only when it has just shown CommentDialog. Three gates must pass: at least five
     * days (432,000,000 ms) since "open_comment", at least three minutes (180,000 ms) since
     * AppState.startTime, and at least 30 minutes since "last_notify_comment". With neither key
     * stored, both read as 0, so only the three-minute gate applies.
     */
    fun showCommentDialogIfNeeded(): Boolean {
        val prefs = AppPrefs.store
        // getLong throws if the key holds another type. The entry is then removed and read as 0,
        // which passes the five-day gate.
        val lastCommentTime: Long = try {
            prefs.sp.getLong("open_comment", 0L)
        } catch (e: Exception) {
            e.printStackTrace()
            prefs.remove("open_comment")
            0L
        }
        if (System.currentTimeMillis() - lastCommentTime >= 5 * 24 * 60 * 60 * 1000) {
            if (System.currentTimeMillis() - AppState.startTime >= 3 * 60 * 1000) {
                // 如果5天未弹出评论弹窗
                val lastNotifyTime: Long = try {
                    prefs.sp.getLong("last_notify_comment", 0L)
                } catch (e: Exception) {
                    e.printStackTrace()
                    prefs.remove("last_notify_comment")
                    0L
                }
                if (System.currentTimeMillis() - lastNotifyTime >= TimeUnit.MINUTE.toMs(30)) {
                    val now = System.currentTimeMillis()
                    // The prompt time is committed synchronously before the dialog opens. Further
                    // calls within 30 minutes from selectTab, onResume or onBackPressed then open
                    // no second copy.
                    val editor = prefs.sp.edit()
                    print("put long")
                    editor.putLong("last_notify_comment", now)
                    editor.commit()
                    val config = DialogConfig()
                    config.width = ViewGroup.LayoutParams.MATCH_PARENT
                    config.height = ViewGroup.LayoutParams.MATCH_PARENT
                    config.background = ColorDrawable(0x77000000)
                    config.cancelable = false
                    CommentDialog().apply {
                        this.config = config
                    }
                        .show(this.supportFragmentManager, "comment")
                    return true
                }
            }
        }
        return false
    }

    /**
     * Back is consumed when the comment prompt appears. Otherwise any enabled dispatcher callbacks
     * get the event through super. The exit dialog, whose onExit finishes the activity, appears
     * only when no callback is enabled.
     */
    override fun onBackPressed() {
        if (showCommentDialogIfNeeded()) {
            return
        }
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            ExitAppDialog().apply {
                onExit = {
                    finish()
                }
            }.show(this.supportFragmentManager, "exit_dialog")
        }
    }

    override fun onResume() {
        super.onResume()
        showCommentDialogIfNeeded()
        val dialog = TeenUtils.confirmDialog
        // In teen mode from hour 22 through hour 5, for example at 23 or at 5, the teen mode
        // dialog opens and the method returns. At hour 6, or with teen mode off, a visible
        // confirmDialog is dismissed instead.
        if (TeenUtils.isTeenModeOn()) {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (hour >= 22 || hour < 6) {
                TeenUtils.showTeenModelDialog(this)
                return
            }
        }
        if (dialog.isVisible)
            dialog.dismiss()
    }

}
