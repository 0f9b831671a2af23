/*
 * Toggles romaji annotation on the source text and uses the clicked view's selected state as the
 * on/off flag. Turning it off always succeeds. Turning it on happens only when checkCanShowRomaji
 * allows it; otherwise both the flag and the text stay unchanged. The host must be a
 * LifecycleOwner, because its lifecycleScope is passed to show.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brivaza.translate_ja.ui.widgets.pinyinview.PinyinTextView
import com.drarorix.base.ui.ManagerHost

/**
 * 切换原文的注音显示
 */
class SourceSpeakListener(
        val srcMarkerData: TransResultController.MarkerTextData,
        val view: View,
        val ttsOwner: ManagerHost
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isSelected) {
            v.isSelected = false
            // tv_trans_from_text
            srcMarkerData.show(
                    view.findViewById<PinyinTextView>(2131297143),
                    false, (ttsOwner as LifecycleOwner).lifecycleScope, true)
        } else if (TransResultController.checkCanShowRomaji(ttsOwner)) {
            v.isSelected = true
            // tv_trans_from_text
            srcMarkerData.show(
                    view.findViewById<PinyinTextView>(2131297143),
                    true, (ttsOwner as LifecycleOwner).lifecycleScope, true)
        }
    }
}
