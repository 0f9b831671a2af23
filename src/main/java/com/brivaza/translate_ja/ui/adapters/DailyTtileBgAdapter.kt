package com.brivaza.translate_ja.ui.adapters

import android.graphics.Path
import drawable.RoundedColorDrawable

// 每日一句中title的列表背景设置
class DailyTtileBgAdapter {
    companion object {
        fun createBackground(color: Int): RoundedColorDrawable
        {
            return RoundedColorDrawable().apply {
                val pRadius = 20.0f
                radius = pRadius
                path = Path()
                // All eight corner values are 20f, so every corner gets the same rounding.
                radii = FloatArray(8) {
                    radius
                }
                setColor(color)
            }
        }
    }

    /**
     * Built on first access; each adapter instance holds one set of four drawables.
     */
    val bgArray by lazy {
         listOf<RoundedColorDrawable>(
            createBackground(0xfffc9d99.toInt()),
            createBackground(0xffaedd81.toInt()),
            createBackground(0xff00ccff.toInt()),
            createBackground(0xffeb7347.toInt())
        )
    }
}
