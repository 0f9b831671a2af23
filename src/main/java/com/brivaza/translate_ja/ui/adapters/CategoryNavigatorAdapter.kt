/*
 * Supplies the MagicIndicator common navigator with one text tab per category string and a rounded
 * line indicator under the selected tab. Assigning catList makes the navigator rebuild its tabs
 * from getCount and getTitleView. A tab click is passed to mListener with that tab's index and
 * view.
 */
package com.brivaza.translate_ja.ui.adapters

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.utils.dp
import com.brivaza.translate_ja.utils.resColor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class CategoryNavigatorAdapter : CommonNavigatorAdapter() {

    /**
     * Only assigning a new list refreshes the tabs. An empty list shows no tabs.
     */
    var catList: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * When this is null, tab clicks do nothing.
     */
    var mListener: IndicatorClickListener? = null

    override fun getCount(): Int {
        return catList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val view = ColorTransitionPagerTitleView(context).apply {
            text = catList[index]
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // The title's color shifts between this gray and the primary color as the pager moves
            // toward or away from the tab.
            normalColor = Color.parseColor("#7f7f7f")
            selectedColor = R.color.colorPrimary.resColor
            setOnClickListener {
                // The index is captured when the title is built, so it matches the position in the
                // list that was current at that time.
                mListener?.onIndicatorClick(index, it)
            }
        }
        return view
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at the fixed 30dp lineWidth, whatever the title's width.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = 3f.dp
            lineWidth = 30f.dp
            roundRadius = 3f.dp
            // The different interpolators move the line's start and end edges at different rates
            // during a scroll, so the line stretches and then settles.
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(R.color.colorPrimary.resColor)
        }
    }
}
