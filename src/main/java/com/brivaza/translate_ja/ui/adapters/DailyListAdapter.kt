/*
 * Turns a list of daily subtitles into pager pages. Each page is a DailySentencesFragment whose
 * arguments carry that subtitle's id under the key "SUB_ID", and the page count is the list size.
 */
package com.brivaza.translate_ja.ui.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.brivaza.translate_ja.ui.fragments.DailySentencesFragment
import com.drarorix.base.repositories.daily.DailySubtitle

/**
 * Pages are built from items; after assigning it, notifyDataSetChanged lets the pager show them.
 */
class DailyListAdapter (fragmentManager: FragmentManager, behavior: Int)
    : FragmentPagerAdapter(fragmentManager, behavior)
{
    var items: List<DailySubtitle> = listOf()

    /**
     * This builds a new fragment on each call, and FragmentPagerAdapter decides when to call it.
     */
    override fun getItem(position: Int): Fragment {
        return DailySentencesFragment().apply {
            val bundle = Bundle()
            bundle.putInt("SUB_ID", items[position].id)
            arguments = bundle
        }
    }

    override fun getCount(): Int {
        return items.size
    }

}
