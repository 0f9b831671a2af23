/*
 * Builds a settings screen from settingItems, one row each, with every row's value label kept
 * current by its own TransSettings.configLiveData observer. Tapping a row leads to one of four
 * pickers. Each picker builds the allowed options, marks the current one, and opens a
 * SelectListDialog whose onSelected shows a toast and saves the choice through a TransSettings
 * update call. A VIP banner follows UserManager's asset state.
 */
package com.brivaza.translate_ja.ui.activites

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.brivaza.base.ui.base.ActionClickListener
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.SelectListDialog
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.manager.SpeechConfig
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.ocr.OcrType
import com.drarorix.base.tts.SpeakSpeed
import com.drarorix.base.tts.TTSType
import com.drarorix.base.ui.DialogConfig
import kotlinx.android.synthetic.main.activity_trans_setting.*

class TransSettingActivity : JAActivity() {
    companion object {
        const val requestCode = 0
    }

    // Describes one row: setValue writes the matching SpeechConfig field into the row's value
    // TextView, and onClick opens that field's picker.
    class SettingItem(
        val title: String,
        val setValue: (SpeechConfig, TextView) -> Unit,
        val onClick: () -> Unit
    )

    // List order is the on-screen row order, since initView appends rows in this sequence.
    private val settingItems = listOf(SettingItem("翻译引擎", { data, tv -> tv.text = data.engine.engineName }, {
        settingTransEngine()
    }), SettingItem("语音播报速度", { data, tv -> tv.text = data.speed.displayName }, {
        settingSpeakSpeed()
    }), SettingItem("中文播报", { data, tv -> tv.text = data.ttsType.ttsName }, {
        settingZHTTS()
    }), SettingItem("图片识别", { data, tv -> tv.text = data.ocrType.ocrName }, {
        settingOcr()
    }))

    override fun getLayoutId() = R.layout.activity_trans_setting

    override fun initView() {
        val inflater = LayoutInflater.from(this)
        settingItems.forEach { item ->
            val settingItemView =
                inflater.inflate(R.layout.list_item_trans_setting_item, llSettingContainer, false)
            settingItemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            // The whole item goes to CouponAdvancedSettingClickListener. The pickers are reached
            // only through each item's onClick, so a row opens its picker only if that listener
            // calls it.
            settingItemView.setOnClickListener(CouponAdvancedSettingClickListener(this, item, 1))
            // Each row adds its own observer on the shared LiveData, bound to this activity's
            // lifecycle; data!! throws if a null config is emitted.
            TransSettings.configLiveData.observe(this) { data ->
                item.setValue.invoke(data!!, settingItemView.findViewById(R.id.tv_trans_setting_selected))
            }
            llSettingContainer.addView(settingItemView)
        }
        UserManager.userAssetLiveData.observe(this) { asset ->
            if (!asset.isVip()) {
                container_vip_float.visibility = View.VISIBLE
            } else {
                container_vip_float.visibility = View.GONE
            }
        }
        container_vip_float.setOnClickListener(ActionClickListener(4, this))
        ivLineVideoGuide.setOnClickListener(DialogActionClickListener(DialogActionClickListener.TRANS_SETTINGS_RIGHT, this))
    }

    // Engines keep Engine.values() order. When getTransSettingResp() or its tranEngine list is
    // null, the elvis default lets every Japanese-capable engine through, so only a present list
    // narrows the choice.
    private fun settingTransEngine() {
        // AUTO is always offered; other engines must support Japanese and be enabled by the server config
        val engines = Engine.values().filter { engine ->
            engine == Engine.AUTO || (engine.translater.supportsLanguage(Language.JA)
                    && (AppConfig.getTransSettingResp()?.tranEngine?.contains(engine.name) ?: true))
        }
        val names = engines.map { it.engineName }
        // indexOf gives -1 when the saved engine is not in the filtered list, for example when the
        // server list leaves it out.
        val selected = engines.indexOf(TransSettings.config.engine)
        SelectListDialog().apply {
            config = DialogConfig().apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                cancelable = true
                // 0x66000000 is an ARGB colour, black with 0x66 alpha, giving a translucent
                // full-screen backdrop; the other pickers reuse this config.
                background = ColorDrawable(0x66000000)
            }
            items = names
            title = "翻译引擎"
            selectedIndex = selected
            // getOrElse maps an index outside the list to Engine.AUTO instead of throwing.
            onSelected = { index ->
                val engine = engines.getOrElse(index) { Engine.AUTO }
                Toast.makeText(this@TransSettingActivity, "设置为：${engine.engineName}", Toast.LENGTH_SHORT).show()
                TransSettings.updateEngine(engine)
            }
        }.show(supportFragmentManager, "selectedlist")
    }

    private fun settingSpeakSpeed() {
        val speeds = SpeakSpeed.values()
        val names = speeds.map { it.displayName }
        val selected = speeds.indexOf(TransSettings.config.speed)
        SelectListDialog().apply {
            config = DialogConfig().apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                cancelable = true
                background = ColorDrawable(0x66000000)
            }
            items = names
            title = "语音播报速度"
            selectedIndex = selected
            // Indexes a fresh values() array in the same order as speeds, so the chosen index maps
            // to the same entry; an out-of-range index throws.
            onSelected = { index ->
                val speed = SpeakSpeed.values()[index]
                Toast.makeText(this@TransSettingActivity, "设置为：${speed.displayName}", Toast.LENGTH_SHORT).show()
                TransSettings.updateSpeakSpeed(speed)
            }
        }.show(supportFragmentManager, "selectedlist")
    }

    private fun settingZHTTS() {
        // Only TTS types that AppConfig enables are listed, with no AUTO fallback, so the list can
        // be empty and selected is -1 when the saved type is disabled.
        val types = TTSType.values().filter { AppConfig.isTtsEnabled(it) }
        val selected = types.indexOf(TransSettings.config.ttsType)
        val names = types.map { it.ttsName }
        SelectListDialog().apply {
            config = DialogConfig().apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                cancelable = true
                background = ColorDrawable(0x66000000)
            }
            items = names
            title = "中文播报"
            selectedIndex = selected
            onSelected = { index ->
                val type = types[index]
                Toast.makeText(this@TransSettingActivity, "设置为：${type.ttsName}", Toast.LENGTH_SHORT).show()
                TransSettings.updateTtsType(type)
            }
        }.show(supportFragmentManager, "selectedlist")
    }

    private fun settingOcr() {
        // OcrType.AUTO is kept even when AppConfig does not enable it, so the list is never empty.
        val ocrs = OcrType.values().filter { it == OcrType.AUTO || AppConfig.isOcrEnabled(it) }
        val selected = ocrs.indexOf(TransSettings.config.ocrType)
        val names = ocrs.map { it.ocrName }
        SelectListDialog().apply {
            config = DialogConfig().apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                cancelable = true
                background = ColorDrawable(0x66000000)
            }
            items = names
            title = "图片识别"
            selectedIndex = selected
            onSelected = { index ->
                val type = ocrs[index]
                Toast.makeText(this@TransSettingActivity, "设置为：${type.ocrName}", Toast.LENGTH_SHORT).show()
                TransSettings.updateOcrType(type)
            }
        }.show(supportFragmentManager, "selectedlist")
    }
}
