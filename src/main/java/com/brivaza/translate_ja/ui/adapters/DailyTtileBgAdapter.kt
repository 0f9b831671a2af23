/*
 * Builds rounded backgrounds for the daily title rows. createBackground makes a CornerBg with all
 * eight corner radii set to 20, and bgArray holds four of them in fixed colours.
 */
package com.brivaza.translate_ja.ui.adapters

import android.graphics.Path
import com.brivaza.translate_ja.ui.widgets.CornerBg

// 每日一句中title的列表背景设置
class DailyTtileBgAdapter {
    companion object {
        fun createBackground(color: Int): CornerBg
        {
            return CornerBg(20.0f).apply {
                val pRadius = 20.0f
                r = pRadius
                path = Path()
                radiusArray = FloatArray(8) {
                    r
                }
                setColor(color)
            }
        }
    }

    /**
     * Built on first use and then reused for every row.
     */
    val bgArray by lazy {
         listOf<CornerBg>(
            createBackground(0xfffc9d99.toInt()),
            createBackground(0xffaedd81.toInt()),
            createBackground(0xff00ccff.toInt()),
            createBackground(0xffeb7347.toInt())
        )
    }
}
