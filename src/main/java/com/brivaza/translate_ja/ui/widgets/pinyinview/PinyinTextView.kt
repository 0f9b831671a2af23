/*
 * Builds the view's text from PinyinItem lists. Mode 2 gives each word a RubySpan; other modes
 * join plain strings. The span enlarges the line's font metrics to make room above the word, then
 * draws the word and its reading centred on the wider of the two.
 */
package com.brivaza.translate_ja.ui.widgets.pinyinview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows words with their reading (romaji): mode 1 = plain text, 2 = reading above each word,
 * 3 = readings only.
 */
class PinyinTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    class PinyinItem {
        var text: String = ""
        /**
         * The reading drawn above the word in mode 2 and shown alone in mode 3.
         */
        var marker: String = ""
    }

    /**
     * The spacing is reset to single spacing with no extra whatever the mode.
     */
    fun setMode(mode: Int) {
        // Room above each line for the reading in mode 2 comes from RubySpan's font metrics.
        setLineSpacing(0f, 1f)
    }

    fun setPinyinData(mode: Int, items: List<PinyinItem>) {
        setMode(mode)
        text = when (mode) {
            2 -> SpannableStringBuilder().apply {
                items.forEach {
                    // start is read before appending, so the span covers exactly this word.
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at its edges outside it.
                    val start = length
                    append(it.text)
                    setSpan(RubySpan(it.marker), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // Mode 3 separates readings with spaces. Mode 1 and any other value join the words
            // with nothing between them.
            3 -> items.joinToString(" ") { it.marker }
            else -> items.joinToString("") { it.text }
        }
    }

    fun setPinyinItems(mode: Int, items: List<PinyinItem>) = setPinyinData(mode, items)

    /** Draws the word with its reading in a smaller size above it. */
    private class RubySpan(private val marker: String) : ReplacementSpan() {
        // Works on a copy so the view's own paint keeps its size. The reading is drawn at half the
        // text size.
        private fun rubyPaint(paint: Paint) = Paint(paint).apply { textSize = paint.textSize * 0.5f }

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val ruby = rubyPaint(paint)
            // fm is null when only the width is asked for, and then the metrics are left alone.
            fm?.let { m ->
                paint.getFontMetricsInt(m)
                // Raising ascent and top by the reading's line height, rounded up, makes the line
                // tall enough for it. For example, a reading ascent of -14.8 and descent of 3.9
                // add 19 px.
                val rubyHeight = Math.ceil((ruby.descent() - ruby.ascent()).toDouble()).toInt()
                m.ascent -= rubyHeight
                m.top -= rubyHeight
            }
            // The span takes the wider of word and reading. A short word with a long reading gets
            // the reading's width, so neighbouring spans do not overlap.
            return maxOf(paint.measureText(text, start, end), ruby.measureText(marker)).toInt()
        }

        override fun draw(
            canvas: Canvas, text: CharSequence, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val ruby = rubyPaint(paint)
            val width = maxOf(paint.measureText(text, start, end), ruby.measureText(marker))
            // The word is centred in that width and drawn on the line's baseline y.
            canvas.drawText(text, start, end, x + (width - paint.measureText(text, start, end)) / 2, y.toFloat(), paint)
            // paint.ascent() is negative, so this baseline sits above the word. Subtracting the
            // reading's descent makes its lowest glyphs end at the word's ascent.
            canvas.drawText(marker, x + (width - ruby.measureText(marker)) / 2, y + paint.ascent() - ruby.descent(), ruby)
        }
    }
}
