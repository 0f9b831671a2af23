/*
 * Shows the daily sentences of the sub id passed in the arguments and marks each one already saved
 * as a favourite in the translation history. The RecyclerView and adapter are wired first. A
 * coroutine tied to the view lifecycle then loads the sentences, wraps each in a SentenceItem
 * carrying its favourite flag, and refreshes the list.
 */
package com.brivaza.translate_ja.ui.fragments

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.adapters.SentenceItem
import com.brivaza.translate_ja.ui.adapters.SentenceListAdapter
import com.drarorix.base.common.Language
import com.drarorix.base.repositories.daily.DailyRepo
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.repositories.zoom.history.TransHistory
import com.drarorix.base.repositories.zoom.history.isFavorited
import kotlinx.coroutines.launch

class DailySentencesFragment : BaseViewFragment(R.layout.fragment_daily_sentences) {
    override fun onInitData() {
        // Returns early only when there are no arguments at all. If the SUB_ID key is missing,
        // getInt yields 0 and the page is loaded for id 0.
        val id = arguments?.getInt("SUB_ID") ?: return
        val adapter = SentenceListAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        viewLifecycleOwner.lifecycleScope.launch {
            val datas = DailyRepo.db.dailyDao().page(id, 0, 1000)
            adapter.sentences = datas.map { sentence ->
                TransDbManager.getDb().transHistoryDao().let { dao ->
                    val favoriteSelected = dao.isFavorited(
                        TransHistory("ZH", sentence.src, Language.JA.name, sentence.target, System.currentTimeMillis(), "", 0))
                    SentenceItem().apply {
                        this.sentence = sentence
                        selected = favoriteSelected
                    }
                }
            }
            // The whole list is replaced, so a full dataset refresh is issued rather than
            // item-level updates.
            adapter.notifyDataSetChanged()
        }
        // Listeners are set outside the coroutine, so they are in place before the sentences
        // arrive.
        adapter.itemClickListener = SentenceOpenCallback(this@DailySentencesFragment)
        adapter.soundClickListener = SentenceDetailCallback(this@DailySentencesFragment, adapter)
    }
}
