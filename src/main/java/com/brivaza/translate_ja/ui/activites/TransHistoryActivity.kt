/*
 * Lists saved translations from TransDbManager in either history mode or favorites mode. The mode
 * is a Boolean taken from App.fragmentRegistry under this class's Java class; a missing entry
 * means history mode. The flag picks the title, the DAO query and how the clear button behaves.
 * Query results reach HistoryAdapter through LiveData. Delete and favorite taps go to HistoryVm,
 * and any later change to the rows arrives through the same observer.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.adapters.HistoryAdapter
import com.brivaza.translate_ja.vms.HistoryVm
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.repositories.zoom.history.TransHistory

/**
 * 翻译 历史 页面
 */
class TransHistoryActivity : JAActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun getLayoutId() = R.layout.activity_trans_history

    override fun initView() {
        App.AppHolder.getInstance()
        // The Boolean? cast plus the elvis turns a missing entry into false, so history mode is
        // the default.
        val favorite: Boolean =
            App.fragmentRegistry.remove(TransHistoryActivity::class.java) as Boolean? ?: false
        if (favorite) {
            findViewById<TextView>(R.id.tv_title).text = "我的收藏"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "翻译记录"
        }

        // The adapter only forwards taps. Deletes and favorite toggles go through historyVm, and
        // the list is refreshed by the query observer below, not by the adapter itself.
        val adapter = HistoryAdapter().also {
            it.itemClickListener = HistoryItemBinder(this)
            it.onDeleteClick = { history ->
                historyVm.delete(history)
            }
            it.onFavoriteClick = { history ->
                historyVm.favorate(history)
            }
        }
        findViewById<RecyclerView>(R.id.rv_history).apply {
            layoutManager = LinearLayoutManager(this@TransHistoryActivity)
            addItemDecoration(
                DividerItemDecoration(
                    this@TransHistoryActivity,
                    DividerItemDecoration.VERTICAL
                )
            )
            this.adapter = adapter
        }

        val historyDao = TransDbManager.getDb().getDao()
        val histories: LiveData<List<TransHistory>> =
            if (favorite) historyDao.pageFavorites(0, 1000) else historyDao.pageHistory(0, 1000)
        histories.observe(this) {
            // The !! throws if the query emits null. toMutableList copies the rows, so the adapter holds
            // its own list.
            val list = it!!.toMutableList()
            adapter.histories = list
            adapter.notifyDataSetChanged()
            // The clear button becomes visible after the first emission, even when that list is
            // empty.
            findViewById<TextView>(R.id.tv_clear).visibility = View.VISIBLE
        }
        // The clear listener gets the same favorite flag that chose the title and query.
        findViewById<TextView>(R.id.tv_clear).setOnClickListener(FavoriteClickListener(this, favorite))
    }

    val historyVm: HistoryVm by viewModels()
}
