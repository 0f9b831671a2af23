/*
 * Shows stored daily titles in a vertical list: the adapter is attached first, then a coroutine
 * scoped to the view reads every row through the repository's DAO and hands the rows to the
 * adapter.
 */
package com.brivaza.translate_ja.ui.fragments

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.codec.DispatchListener
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.adapters.DailyTitleAdapter
import com.drarorix.base.repositories.daily.DailyRepo
import kotlinx.android.synthetic.main.fragment_tab_daily.titleRecycler
import kotlinx.coroutines.launch

class TabDailyFragment: BaseViewFragment(R.layout.fragment_tab_daily) {
    override fun onInitData() {
        val adapter = DailyTitleAdapter()
        titleRecycler.adapter = adapter
        titleRecycler.layoutManager = LinearLayoutManager(context)

        // Load the stored daily titles into the list
        viewLifecycleOwner.lifecycleScope.launch {
            // Because the scope is tied to the view's lifecycle, the load is cancelled if the view
            // is destroyed first.
            val list = DailyRepo.db.dailyDao().getAll()
            adapter.titles = list
            // Refreshes every row, since the whole list was replaced.
            adapter.notifyDataSetChanged()
        }
        adapter.titleListener = DispatchListener(0, this)

    }
}
