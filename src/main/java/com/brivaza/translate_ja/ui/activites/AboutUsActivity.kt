/*
 * Builds the about screen from seven settings rows, each inflated from a row layout, bound to a
 * title, icon and click action, and appended to a container whose last row hides its divider. The
 * version text shows the package version name; a multi-click listener on it adds the channel and
 * sets App.sdkReady. An "about_app" config value fills a description view when it is non-empty,
 * and hides the view otherwise. The update row starts a check and observes the view model's result
 * until loading ends, then shows a toast or an update dialog.
 */
package com.brivaza.translate_ja.ui.activites

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import com.google.gson.reflect.TypeToken
import com.brivaza.base.ui.activity.WebViewActivity
import com.brivaza.base.ui.loading.LoadingHelper
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.UpdateDialog
import com.brivaza.translate_ja.ui.fragments.SettingsFragment
import com.brivaza.translate_ja.utils.CustomerServiceHelper
import com.drarorix.base.common.LoadRest
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.repositories.trans.datas.AppVersionBean
import com.drarorix.base.ui.DialogConfig
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.getAppName
import com.drarorix.base.utils.getChannel
import com.drarorix.base.utils.getVersionCode
import com.drarorix.base.utils.setMultiClickListener
import com.drarorix.base.viewmodels.SettingsFmVm

class AboutUsActivity : JAActivity() {
    private val settingsViewModel: SettingsFmVm by viewModels()

    companion object{
        const val zero = 0
    }

    override fun getLayoutId(): Int? = R.layout.activity_about_us

    override fun initView() {
        val customItem = SettingsFragment.SettingsItem(R.drawable.icon_large_vip_customer_service, "大会员专属客服") {
            CustomerServiceHelper.openCustomerService(this)
        }
        val privacyItem = SettingsFragment.SettingsItem(R.drawable.icon_privacy_agreement, "隐私协议") {
            val url ="https://www.docs-site.example/static/projs/ja_translate_ja/privacy.html?channel=${getChannel(this)}"
            val uri = Uri.parse(url)
            // The three web rows build the same intent: WebViewActivity with a custom action, the
            // page in the "url" extra and FLAG_ACTIVITY_NEW_TASK.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.action = "com.brivaza.base.web"
            intent.putExtra("url", uri.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        val userAgreeItem = SettingsFragment.SettingsItem(R.drawable.icon_user_agreement, "用户协议") {
            val url = "https://docs-site.example/static/projs/ja_translate_ja/user-agree.html?appName=${getAppName()}"
            val uri = Uri.parse(url)
            val intent = Intent(this, WebViewActivity::class.java)
            intent.action = "com.brivaza.base.web"
            intent.putExtra("url", uri.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        val teenagerItem = SettingsFragment.SettingsItem(R.drawable.icon_privacy_agreement, "儿童/青少年个人信息保护规则"){
            val url = "https://docs-site.example/static/projs/ja_translate_ja/teenager.html"
            val uri = Uri.parse(url)
            val intent = Intent(this, WebViewActivity::class.java)
            intent.action = "com.brivaza.base.web"
            intent.putExtra("url", uri.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        val permissionItem = SettingsFragment.SettingsItem(R.drawable.icon_user_agreement, "权限声明"){
            val intent = Intent(this, PermissionExplainActivity::class.java)
            startActivity(intent)
        }
        val pricacyItem = SettingsFragment.SettingsItem(R.drawable.icon_privacy_agreement, "收集个人信息清单"){
            val intent = Intent(this, PricacyInfoActivity::class.java)
            startActivity(intent)
        }
        val updateItem = SettingsFragment.SettingsItem(R.drawable.icon_destroy_cancellation, "检查更新") {
            // A new observer is registered on every tap of this row.
            AppConfig.checkUpdate()
            settingsViewModel.versionResult.observe(this){ rest: LoadRest<AppVersionBean> ->
                if (!rest.loading) {
                    // Observers for this activity are dropped once loading ends, so each tap
                    // handles one final result; without this, observers from earlier taps would
                    // pile up and each would show its own toast or dialog.
                    settingsViewModel.versionResult.removeObservers(this)
                }
                when {
                    rest.loading -> LoadingHelper.showLoading(this)
                    !rest.success -> {
                        Toast.makeText(this, "请求失败,请重试", Toast.LENGTH_SHORT).show()
                        dismissLoading()
                    }
                    rest.success -> {
                        val value = rest.value
                        when {
                            // A success with no body still reaches dismissLoading below.
                            value == null -> {
                                Toast.makeText(this, "请求失败， 请重试", Toast.LENGTH_SHORT).show()
                            }
                            // The fetched code is compared with the installed one: remote 12
                            // against local 12 gives the up-to-date toast, while remote 13 opens
                            // the dialog.
                            value.code <= getVersionCode(this) -> {
                                Toast.makeText(this, "已经是最新版本了", Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                // The dialog fills the screen, cannot be cancelled and receives
                                // the fetched version bean.
                                val dialogConfig = DialogConfig().apply {
                                    cancelable = false
                                    width = ViewGroup.LayoutParams.MATCH_PARENT
                                    height = ViewGroup.LayoutParams.MATCH_PARENT
                                    background = ColorDrawable(0x55000000)
                                }
                                UpdateDialog().apply {
                                    config = dialogConfig
                                    this.appVersion = value
                                }.show(supportFragmentManager, "updateDialog")
                            }
                        }
                        dismissLoading()
                    }
                    else -> dismissLoading()
                }
            }
        }
        val list = listOf(customItem, privacyItem, userAgreeItem, teenagerItem, permissionItem, pricacyItem, updateItem)
        val layoutInflater = LayoutInflater.from(this)
        list.forEachIndexed { index, settingsItem ->
            val itemView = layoutInflater.inflate(R.layout.item_settings_about_us, findViewByIdCached(this, R.id.layout_about_content, LinearLayout::class.java), false)
            itemView.findViewById<TextView>(R.id.tv_settings_title).text = settingsItem.title
            itemView.findViewById<AppCompatImageView>(R.id.iv_settings_icon).setImageResource(settingsItem.iconRes)
            itemView.setOnClickListener {
                settingsItem.action.invoke()
            }
            val ll_items = findViewByIdCached(this, R.id.layout_settings_items, LinearLayout::class.java)
            ll_items.addView(itemView)
            // With seven rows, only index 6 hides its divider line.
            if (index == list.size - 1) {
                val v = itemView.findViewById<View>(R.id.v_settings_item_line)
                v.visibility = View.GONE
            }
        }

        // Passing zero asks getPackageInfo for no extra flags.
        val versionName = packageManager.getPackageInfo(packageName, zero).versionName
        findViewByIdCached(this, R.id.tv_version, TextView::class.java).text = "版本:${versionName}"

        // The listener is given times = 5; its callback rewrites the version text with the version
        // name and channel and sets App.sdkReady.
        setMultiClickListener(
            v = findViewByIdCached(this, R.id.tv_version, TextView::class.java),
            times = 5,
            onClick = {
                findViewByIdCached(this, R.id.tv_version, TextView::class.java).text = "版本:${packageManager.getPackageInfo(packageName, zero).versionName}\t渠道号:${getChannel(this)}"
                App.sdkReady = true
            }
        )

        // Non-string config values are converted through JSON
        val aboutApp: String? = AppConfig.configs?.get("about_app")?.let { config ->
            if (config is String) {
                // A String config is used as is.
                config
            } else {
                // Any other value is serialised to JSON and read back as a String.
                val json = JsonUtils.toJson(config)
                try {
                    JsonUtils.gson.fromJson<String>(json, object : TypeToken<String>() {}.type)
                } catch (e: Exception) {
                    // Any parse failure is printed and gives null, which hides the description
                    // view below.
                    e.printStackTrace()
                    null
                }
            }
        }

        // Both null and an empty string hide the view instead of showing blank text.
        if (!aboutApp.isNullOrEmpty()) {
            findViewByIdCached(this, R.id.tv_about_app, TextView::class.java).text = aboutApp
        }else {
            findViewByIdCached(this, R.id.tv_about_app, TextView::class.java).visibility = View.GONE
        }
        // The listener is attached even when the view is hidden, and is passed aboutApp, which may
        // be null.
        findViewByIdCached(this, R.id.tv_about_app, TextView::class.java).setOnLongClickListener(CopyLongClickListener(aboutApp, this))
    }
}
