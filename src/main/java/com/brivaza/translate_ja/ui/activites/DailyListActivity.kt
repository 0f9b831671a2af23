/*
 * Shows the subtitles of one daily title as swipeable pages, with a scrolling tab strip above
 * them. The title id and name come from the launching intent. The pager and the indicator's
 * navigator each get their own adapter and are linked with ViewPagerHelper. Both adapters are then
 * filled from one subtitle query in a lifecycle coroutine, so page i and tab i always share the
 * subtitle at index i.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.brivaza.base.ui.base.ActionClickListener
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.adapters.DailyListAdapter
import com.brivaza.translate_ja.ui.adapters.IndicatorAdapter
import com.drarorix.base.repositories.daily.DailyRepo
import com.drarorix.base.repositories.daily.DailyTitle
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DailyListActivity : JAActivity() {
    override fun getLayoutId(): Int? {
        return R.layout.activity_daily_list
    }

    override fun initView() {
        // Missing extras fall back to id 0 and a single-space name, and that name becomes the
        // toolbar title.
        val dailyTitle = getIntent().run {
            DailyTitle(
                getIntExtra("KEY_TITLE_ID", 0),
                getStringExtra("KEY_TITLE_NAME") ?: " ",
                ""
            )
        }

        /* ViewPager */
        val viewPager = findViewById<ViewPager>(R.id.daily_list_vp).apply {
            // Keeps two pages on each side of the current one alive rather than recreating them.
            offscreenPageLimit = 2
        }
        val contentAdapter = DailyListAdapter(supportFragmentManager, 1)
        viewPager.adapter = contentAdapter

        /* Indicator */
        val titleAdapter = IndicatorAdapter().apply {
            clickListener = DailyListItemClickListener(this@DailyListActivity, this)
        }

        findViewById<MagicIndicator>(R.id.indicator)
            .setNavigator(CommonNavigator(this).apply {
                scrollPivotX = 0.65f
                rightPadding = 10
                leftPadding = 10
                adapter = titleAdapter
            })
        ViewPagerHelper.bind(findViewById(R.id.indicator), viewPager)

        /* Toolbar */
        findViewById<TextView>(R.id.toolbar_title).text = dailyTitle.name
        findViewById<TextView>(R.id.toolbar_title).setOnClickListener(
            ActionClickListener(
                2,
                this
            )
        )

        /* 数据初始化 */
        lifecycleScope.launch {
            // The query's order sets the order of both pages and tabs.
            val contentList = DailyRepo.db.dailyDao()
                .loadSubtitles(dailyTitle.id)
            contentAdapter.items = contentList
            titleAdapter.titles = contentList.map { dailySubtitle -> dailySubtitle.name }
            // Both adapters are notified only after both lists are set, so pages and tabs never
            // disagree in count.
            contentAdapter.notifyDataSetChanged()
            titleAdapter.notifyDataSetChanged()
        }
    }
}
