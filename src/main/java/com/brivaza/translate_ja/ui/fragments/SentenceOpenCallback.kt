/*
 * Adapter callback that logs an analytics event, then builds a Chinese-to-Japanese text result
 * from the sentence's source and target and opens it in a TransResultFragment inside
 * FragmentContainerActivity.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.ui.activites.FragmentContainerActivity
import com.brivaza.translate_ja.ui.adapters.SentenceItem
import com.brivaza.translate_ja.ui.adapters.ValueCallback
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.trans.base.TextTransRest
import com.umeng.analytics.MobclickAgent

internal class SentenceOpenCallback(
    private val owner: DailySentencesFragment
) : ValueCallback<SentenceItem> {

    override fun onValue(value: Any?) {
        MobclickAgent.onEvent(App.context, "sentence_detail")
        // When the fragment has no activity, only the event is logged.
        owner.activity?.let { activity ->
            val result = TextTransRest(
                LanguageText(Language.ZH, (value as SentenceItem).sentence.src),
                LanguageText(Language.JA, value.sentence.target)
            )
            val fragment = TransResultFragment()
            // The result is passed by field rather than arguments; the fragment saves it itself in
            // onSaveInstanceState.
            fragment.transResult = result
            FragmentContainerActivity.Launcher.launch(activity, fragment)
        }
    }
}
