/*
 * Writes a sentence's favourite flag to the translation history and mirrors the stored result in
 * the shown list.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.translate_ja.ui.adapters.SentenceItem
import com.brivaza.translate_ja.ui.adapters.SentenceListAdapter
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.repositories.zoom.history.favorate
import com.drarorix.base.trans.base.TextTransRest

// Toggles the favourite state of a sentence and refreshes the list when the change was stored.
suspend fun toggleFavorite(item: SentenceItem, adapter: SentenceListAdapter) {
    val dao = TransDbManager.getDb().transHistoryDao()
    // Asks favorate to store the opposite of the current flag for the ZH to JA pair of this
    // sentence.
    val result = favorate(
        dao,
        TextTransRest(
            LanguageText(Language.ZH, item.sentence.src),
            LanguageText(Language.JA, item.sentence.target)
        ),
        !item.selected
    )
    // The local flag flips only when the write reports success, so a failed write leaves the list
    // unchanged.
    if (result) {
        item.selected = !item.selected
        adapter.notifyDataSetChanged()
    }
}
