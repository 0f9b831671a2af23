/*
 * Sizes the image to the full width it is offered, with a height that keeps the drawable's aspect
 * ratio; without a drawable, normal ImageView measuring applies.
 */
package com.brivaza.translate_ja.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MatchWidthImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取 drawable
        val drawable = drawable
        if (drawable != null) {
            // 获取 ImageView 的宽度
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // 根据宽高比计算应该显示的高度
            val height = Math.ceil(width.toDouble() * drawable.intrinsicHeight / drawable.intrinsicWidth).toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
