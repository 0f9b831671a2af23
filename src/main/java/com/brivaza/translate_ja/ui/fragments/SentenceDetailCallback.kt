/*
 * Adapter callback that hands the clicked SentenceItem and the adapter to toggleFavorite in a
 * coroutine on the fragment's view lifecycle scope, which cancels it when the view is destroyed.
 */
package com.brivaza.translate_ja.ui.fragments

import androidx.lifecycle.lifecycleScope
import com.brivaza.translate_ja.ui.adapters.SentenceItem
import com.brivaza.translate_ja.ui.adapters.SentenceListAdapter
import com.brivaza.translate_ja.ui.adapters.ValueCallback
import kotlinx.coroutines.launch

internal class SentenceDetailCallback(
    private val owner: DailySentencesFragment,
    private val adapterRef: SentenceListAdapter
) : ValueCallback<SentenceItem> {

    override fun onValue(value: Any?) {
        owner.viewLifecycleOwner.lifecycleScope.launch {
            toggleFavorite(value as SentenceItem, adapterRef)
        }
    }
}
