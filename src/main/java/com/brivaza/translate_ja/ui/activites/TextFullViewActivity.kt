/*
 * Shows a piece of text full screen with a text-to-speech control. The text and its Language come
 * as a map from App.fragmentRegistry, keyed by this class. Without that map the screen keeps an
 * empty text and Language.ZH.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.TextView
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.viewcontroller.TtsIconController
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.manager.SpeakSoundPlayer

/**
 * 文本 全屏显示页面
 */
class TextFullViewActivity : JAActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    private var text: String = ""
    private var language: Language = Language.ZH

    override fun getLayoutId(): Int = R.layout.activity_text_full_view

    override fun initView() {
        App.AppHolder.getInstance()
        // When the registry has no entry, params is null and the let block is skipped, so the
        // defaults stay in place.
        val params: Map<String, Any>? =
            App.fragmentRegistry.remove(TextFullViewActivity::class) as Map<String, Any>?
        params?.let {
            // The casts throw if the "text" or "language" entry is missing or has another type.
            text = it["text"] as String
            language = it["language"] as Language
            findViewById<TextView>(R.id.tv_full_text).text = text
        }
        findViewById<View>(R.id.layout_tts_view).apply {
            // The TTS controller is built after the params are read, so it gets the parsed
            // language and text. It is also built when there were no params, using the defaults.
            TtsIconController(
                root = this,
                ttsManager = SpeakSoundPlayer(this@TextFullViewActivity),
                text = LanguageText(language = language, text = text)
            )
        }
    }
}
