/*
 * Draws a level meter of 16 rectangles in a row: the first index segments are solid white and the
 * rest are partly transparent white. onMeasure either derives the view size from the segment sizes
 * or, under exact specs, rewrites segmentGap and segmentHeight to fill the given size. onDraw uses
 * whatever values measuring left, and setIndex changes the fill count and schedules a redraw.
 */
package com.brivaza.translate_ja.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.drarorix.base.utils.dipToPxInt

class RecordView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    // 每一条的宽度
    var segmentWidth = 1
    var segmentHeight = 10
    var segmentGap = 3
    val segmentCount = 16
    val paint = Paint()
    // 第几条
    private var index = 0

    /**
     * Converts the dp defaults to pixels once; values assigned to these fields later are taken as
     * raw pixels.
     */
    init {
        segmentWidth = segmentWidth.dipToPxInt()
        segmentHeight = segmentHeight.dipToPxInt()
        segmentGap = segmentGap.dipToPxInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Segment i starts at paddingLeft + i × (segmentWidth + segmentGap).
        var cur = paddingLeft.toFloat()
        for (i in 0 until segmentCount) {
            if (i < index) {
                paint.color = Color.WHITE
            } else {
                paint.color = Color.parseColor("#73FFFFFF")
            }
            canvas.drawRect(
                cur,
                paddingTop.toFloat(),
                cur + segmentWidth,
                paddingTop + segmentHeight.toFloat(),
                paint
            )
            cur += segmentWidth + segmentGap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width: Int
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, with 1 dp = 2 px and no padding, the wrap width is 2×16 + 6×15 = 122 px.
        width = if (mode != MeasureSpec.EXACTLY) { // 长度由内容决定
            segmentWidth * segmentCount +
                    segmentGap * (segmentCount - 1) +
                    paddingLeft +
                    paddingRight
        } else { // 有具体的大小值
            val spaceWidth = width - segmentWidth * segmentCount
            // Integer division spreads the leftover width over the 15 gaps; e.g. 300 px with 2 px
            // segments gives (300 − 32) / 15 = 17, and the remainder goes unused.
            segmentGap = spaceWidth / (segmentCount - 1)
            width
        }
        val mode1 = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val h: Int = if (mode1 != MeasureSpec.EXACTLY) {
            segmentHeight + paddingTop + paddingBottom
        } else {
            // This overwrites segmentHeight, so later non-exact measures and draws use the new
            // height.
            segmentHeight = height - paddingTop - paddingBottom
            height
        }
        setMeasuredDimension(width, h)
    }

    fun setIndex(position: Int) {
        var _position = position
        // Clamps to 0..16, so all 16 segments can be filled.
        if (_position < 0) {
            _position = 0
        } else if (_position >= segmentCount) {
            _position = segmentCount
        }
        index = _position
        postInvalidate()
    }

    fun setIndex(ratio: Double) {
        // A ratio of 0.5 gives index 8, which fills eight segments. A ratio of 1.0 gives 16, which
        // fills all sixteen.
        setIndex((ratio * segmentCount).toInt())
    }
}
