/*
 * Turns a clicked translation history record into a result object and opens it in a new
 * TransResultFragment through FragmentContainerActivity. The stored language names are mapped back
 * to Language values. The record's file path and transType decide whether a voice, image or text
 * result is built.
 */
package com.brivaza.translate_ja.ui.activites

import com.brivaza.translate_ja.ui.adapters.ValueCallback
import com.brivaza.translate_ja.ui.fragments.TransResultFragment
import com.drarorix.base.common.ImageLanguageText
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.VoiceLanguageText
import com.drarorix.base.repositories.zoom.history.TransHistory
import com.drarorix.base.trans.base.ImgTransRest
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.trans.base.TransType
import com.drarorix.base.trans.base.VoiceTransRest
import java.io.File

class HistoryItemBinder(
    private val activity: TransHistoryActivity
) : ValueCallback<TransHistory> {
    override fun onValue(value: Any?) {
        val t = value as TransHistory
        val srcLan = Language.fromNameOrDefault(t.srcLanguage)
        val toLan = Language.fromNameOrDefault(t.targetLanguage)
        val srcText = LanguageText(srcLan, t.srcText)
        // A null target text is shown as a fixed placeholder message.
        val toText = LanguageText(toLan, t.targetText ?: "数据丢失")
        val rest = t.run {
            // The file is used only if the path is non-empty and the file still exists. Otherwise
            // even voice or image records fall back to a text result.
            if (!imgFile.isNullOrEmpty() && File(imgFile).exists()) {
                // With a file present, only the voice type gives a voice result, and every other
                // type gives an image result.
                if (transType == TransType.Voice.value) {
                    VoiceTransRest(VoiceLanguageText(imgFile!!, srcText), toText)
                } else {
                    ImgTransRest(ImageLanguageText(imgFile!!, srcText), toText)
                }
            } else {
                TextTransRest(srcText, toText)
            }
        }
        val transFragment = TransResultFragment()
        transFragment.transResult = rest
        FragmentContainerActivity.Launcher.launch(activity, transFragment)
    }
}
