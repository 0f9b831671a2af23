package com.brivaza.translate_ja.ui.activites

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.adapters.IndicatorAdapter
import com.brivaza.translate_ja.ui.adapters.OnItemClickListener
import com.umeng.analytics.MobclickAgent

/**
 * The adapter's titles are read on each click, so they can be assigned after this listener is
 * created.
 */
class DailyListItemClickListener(
    private val activity: DailyListActivity,
    private val adapter: IndicatorAdapter
) : OnItemClickListener {
    override fun onItemClick(position: Int, view: View) {
        val vp = activity.findViewByIdCached(activity, R.id.daily_list_vp, ViewPager::class.java)
        vp.currentItem = position

        // A position past the end of the titles list logs a fallback title instead of throwing.
        val title = adapter.titles?.getOrNull(position) ?: "无法获取"
        MobclickAgent.onEventObject(App.context, "sentence_list", mapOf("title" to title))
    }
}
