/*
 * Settings screen that attaches a teen-mode listener to the switch and opens the teen-mode setup
 * screen with TEEN_MODE_UPDATE from a button.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.LinearLayout
import android.widget.Switch
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.utils.TeenUtils

class CommonSettingActivity : JAActivity() {

    override fun getLayoutId(): Int? = R.layout.setting_common
    override fun initView() {
        findViewById<Switch>(R.id.switch_teen).setOnCheckedChangeListener(
            TeenModeSwitchListener(
                this
            )
        )
        // Set after the listener is attached, so when teen mode is on this change also reaches the
        // listener.
        findViewById<Switch>(R.id.switch_teen).isChecked = TeenUtils.isTeenModeOn()
        findViewById<LinearLayout>(R.id.btn_reset_teen_mode).setOnClickListener {
            TeenModeSettingActivity.start(this@CommonSettingActivity, TEEN_MODE_UPDATE)
        }
    }

    companion object {
        const val defaultValue = 0

    }
}
