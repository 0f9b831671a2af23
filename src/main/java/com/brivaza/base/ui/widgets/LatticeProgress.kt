/*
 * Draws a horizontal bar split into latticeCount equal segments with quarter-width gaps, and
 * colours them by progress relative to max. Attributes are read once in init. onDraw recomputes
 * the geometry from the measured size on every pass and reuses one Path and one RectF. drawSegment
 * rounds only the outer ends of the first and last segments. onMeasure supplies a content size
 * when the parent leaves it open. Setting progress or calling setLattice redraws, while assigning
 * max, latticeCount or the colours directly does not.
 */
package com.brivaza.base.ui.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.brivaza.base.R

@Suppress("MemberVisibilityCanBePrivate")
class LatticeProgress(
    context: Context,
    attributeSet: AttributeSet?
): View(context,attributeSet,0,0) {

    companion object {
        /**
         * 15dp converted to pixels with the system display metrics and truncated; it is fixed once
         * at class load rather than taken from the view's context.
         */
        val unitSize: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            15f,
            Resources.getSystem().displayMetrics
        ).toInt()
        /**
         * A third of unitSize, used as the wrap-content height before padding.
         */
        val barHeight: Int = unitSize/3
    }

    //最大称重值
    var max = 100

    //当前称重值
    var progress = 0
        set(value) {
            field = value
            // postInvalidate allows progress to be set from any thread; the redraw happens on a
            // later frame.
            postInvalidate()
        }

    //刻度总数量
    var latticeCount = 10

    //已刻量的颜色
    var progressColor = Color.WHITE

    //未刻量的颜色
    var secondaryColor = Color.WHITE

    //控件描绘工具
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    //刻度尺尺度的左侧内部半径
    private lateinit var leftInnerRadius: FloatArray

    //刻度尺尺度的右侧内部半径
    private lateinit var rightInnerRadius: FloatArray

    //复用的重绘路径
    private val path = Path()

    //复用的重绘矩形
    private val rect = RectF()

    /**
     * Attributes are read by position in the LatticeProgress styleable, with defaults used where
     * an attribute is absent; assigning progress here already posts an invalidate.
     */
    init {
        //使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE,null)
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.LatticeProgress)
        max = array.getInteger(1, 100)
        progress = array.getInteger(2,53)
        latticeCount = array.getInteger(0,10)
        progressColor = array.getColor(3,Color.YELLOW)
        secondaryColor = array.getColor(5,Color.GREEN)
        // This radius lasts only until the first onDraw, which replaces it with half the content
        // height.
        val defaultRadius = array.getDimension(4,20f)
        updateInnerRadii(defaultRadius)
        array.recycle()
    }

    /**
     * Builds the eight-value arrays Path.addRoundRect expects, an x and y radius per corner
     * clockwise from top-left; the left array rounds top-left and bottom-left, the right array
     * top-right and bottom-right.
     */
    private fun updateInnerRadii(radius: Float) {
        leftInnerRadius = FloatArray(8).apply {
            fill(0f)
            this[0] = radius
            this[1] = radius
            this[6] = radius
            this[7] = radius
        }
        rightInnerRadius = FloatArray(8).apply {
            fill(0f)
            this[2] = radius
            this[3] = radius
            this[4] = radius
            this[5] = radius
        }
    }

    override fun onDraw(canvas: Canvas) {

        //绘制矩形尺度线
        val contentWidth = (measuredWidth - paddingLeft - paddingRight).toFloat()
        //刻度与间隔所占的总份数
        val scaleLinePerWidth = (latticeCount - 1) * 0.25f + latticeCount

        val maxScaleLineContentWidth = contentWidth / scaleLinePerWidth

        //计算描绘矩阵的最大高度
        val contentHeight = (measuredHeight-paddingTop-paddingBottom).toFloat()

        //更新转角内部半径
        updateInnerRadii(contentHeight/2)

        //根据进度获取当前尺刻序号
        val realProgress = progress*1.0f/max*latticeCount

        val top = paddingTop.toFloat()
        val bottom = top + contentHeight
        // Segment i starts at paddingLeft + i × 1.25 × segment width, so with 20 px segments the
        // left edges step by 25 px.
        for (index in 0 until latticeCount) {

            // Segments lying wholly below realProgress get secondaryColor and the rest get
            // progressColor; at 5.3, indices 0 to 4 take secondaryColor and 5 to 9 take
            // progressColor.
            if(realProgress < index+1) {
                paint.color = progressColor
            } else {
                paint.color = secondaryColor
            }

            //计算尺刻线的左侧坐标
            val scaleLineTotalWidth =
                ( index * maxScaleLineContentWidth * 1.25f + paddingLeft)

            //绘制该尺刻线
            rect.set(
                scaleLineTotalWidth,
                top,
                maxScaleLineContentWidth + scaleLineTotalWidth,
                bottom)
            drawSegment(canvas,rect,index)

            //绘制当前进度刻度线
            if(realProgress > index && realProgress.toInt() == index) {
                // Only the segment that holds the fractional point gets this overlay: at 5.3,
                // index 5 has its first 0.3 of width painted in secondaryColor, while a whole
                // value such as 5.0 draws no overlay.
                rect.set(scaleLineTotalWidth, top,
                    (realProgress - index) * maxScaleLineContentWidth + scaleLineTotalWidth,
                    bottom)
                paint.color = secondaryColor
                drawSegment(canvas,rect,index)
            }
        }
    }

    /**
     * 绘制单个矩形尺刻线
     */
    private fun drawSegment(canvas: Canvas, segment: RectF, index: Int) {
        path.reset()
        // The 0 branch is checked before the last index, so a bar with one segment gets rounding
        // on its left side only.
        when(index) {
            //描绘最左侧尺刻线
            0 -> {
                path.addRoundRect(segment,leftInnerRadius, Path.Direction.CW)
            }
            latticeCount-1 -> {
                //描绘最右侧尺刻线
                path.addRoundRect(segment,rightInnerRadius, Path.Direction.CW)
            }
            //一般尺刻线
            else -> {
                path.addRect(segment, Path.Direction.CW)
            }
        }
        //描绘尺刻线矩形路径
        canvas.drawPath(path,paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST keeps the offered width, so only UNSPECIFIED falls back to the content width.
        when(widthMode) {
            //如果是确切尺寸或者最大尺寸模式，则使用测量给出的尺寸
            MeasureSpec.AT_MOST,MeasureSpec.EXACTLY -> {}
            //其他模式，则认为其为包裹内容模式
            else -> {
                //计算内容尺寸
                val innerWidth = paddingRight + paddingLeft + unitSize*latticeCount + ((latticeCount-1)*unitSize*0.2f).toInt()
                // The content width uses gaps of 0.2 unit: with unitSize 30 and 10 segments it is
                // 300 + 54 = 354 px plus padding.
                widthSize = innerWidth
            }
        }

        // The offered height is kept only for EXACTLY; AT_MOST and UNSPECIFIED both use barHeight
        // plus padding.
        when(heightMode) {
            //如果是确切尺寸模式，则使用测量给出的尺寸
            MeasureSpec.EXACTLY -> {}
            //其他模式，则认为其为包裹内容模式
            else -> {
                heightSize = barHeight + paddingBottom + paddingTop
            }
        }
        setMeasuredDimension(widthSize,heightSize)
    }

    /**
     * Unlike a direct latticeCount assignment, this also schedules a redraw, but it requests no
     * new layout, so a wrap-content width keeps its old size until the next measure.
     */
    fun setLattice(lattice: Int) {
        latticeCount = lattice
        postInvalidate()
    }

}
