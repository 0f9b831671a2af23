/*
 * Swaps the source and target languages of the shared language pair and posts the result. It then
 * saves the pair's string form and increments a swap counter in app preferences. Both writes use
 * commit, which is synchronous.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.manager.TransSettings

/**
 * 互换语言属性。
 */
class SwapLanguageListener : View.OnClickListener {
    override fun onClick(v: View) {
        TransSettings.languagePair.apply {
            // A pair must already be set, because value!! throws otherwise. The existing pair
            // object is changed in place and then posted, so observers get the same instance.
            val pair = value!!
            val s = pair.target
            pair.target = pair.src
            pair.src = s

            postValue(pair)

            // 保存互换后的语言设置
            val languageText: String? = pair.toString()
            val editor = TransSettings.store.sp.edit()
            if (languageText == null) {
                editor.remove("KEY_TRANS_LANGUAGE")
            } else {
                editor.putString("KEY_TRANS_LANGUAGE", languageText)
            }
            editor.commit()
        }

        // The counter starts from 0 when absent, so the first swap stores 1.
        val tips = AppPrefs.prefs.sp.getInt("trans_text_change_language_tips", 0) + 1
        val tipsEditor = AppPrefs.prefs.sp.edit()
        tipsEditor.putInt("trans_text_change_language_tips", tips)
        tipsEditor.commit()
    }
}
