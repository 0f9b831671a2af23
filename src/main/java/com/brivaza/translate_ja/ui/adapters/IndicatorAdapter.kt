/*
 * Supplies tab titles and the underline for a MagicIndicator CommonNavigator. getCount follows
 * titles and is 0 when titles is null, and getTitleView builds one centred, single-line title per
 * index. getIndicator builds the line that moves under the selected tab, and title clicks go
 * through MultiClickListener kind 0 to clickListener with the index and view.
 */
package com.brivaza.translate_ja.ui.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.brivaza.translate_ja.R
import com.drarorix.base.utils.dipToPx
import com.drarorix.base.utils.getColorCompat
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class IndicatorAdapter : CommonNavigatorAdapter() {
    var clickListener: OnItemClickListener? = null
    var titles: List<String>? = listOf()

    override fun getCount(): Int {
        return titles?.size ?: 0
    }

    override fun getIndicator(context: Context): LinePagerIndicator {
        return LinePagerIndicator(context).apply {
            // 设置滚动过程中的插值器，不考虑变色
            startInterpolator = LinearInterpolator()
            endInterpolator = LinearInterpolator()
            lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
            lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
            // 一些属性：颜色，宽高
            mode = LinePagerIndicator.MODE_EXACTLY
            // With MODE_EXACTLY, lineWidth is the drawn width, so the line is 30dp wide and 3dp
            // high with 3dp rounded ends whatever the title length.
            lineHeight = dipToPx(3F).toFloat()
            lineWidth = dipToPx(30F).toFloat()
            roundRadius = dipToPx(3F).toFloat()
            // 设置滚动过程中的插值器，变色
            startInterpolator = AccelerateInterpolator()
            // The accelerating start and decelerating end move the line's two edges at different
            // speeds during a swipe, so the line stretches and then shrinks.
            endInterpolator = DecelerateInterpolator(2.0f)

            // Only one colour is given, so the line keeps that colour on every tab.
            setColors(getColorCompat(R.color.colorPrimary))
        }
    }

    override fun getTitleView(context: Context, index: Int): ColorTransitionPagerTitleView {
        val titleView = ColorTransitionPagerTitleView(context)
        titleView.gravity = Gravity.CENTER
        // Each title has 10dp of padding on the left and right, and with setSingleLine and END
        // ellipsize a long title ends in an ellipsis instead of wrapping.
        val padding = UIUtil.dip2px(context, 10.0)
        titleView.setPadding(padding,0,padding,0)
        titleView.setSingleLine()
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.text = titles!![index]
        // The size is in sp, so titles follow the user's font size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // 普通状态的颜色
        titleView.normalColor = Color.parseColor("#7f7f7f")
        // 选中状态的颜色
        titleView.selectedColor = getColorCompat(R.color.colorPrimary)
        // 点击事件
        titleView.setOnClickListener(MultiClickListener(index, 0, this@IndicatorAdapter))

        return titleView
    }
}
