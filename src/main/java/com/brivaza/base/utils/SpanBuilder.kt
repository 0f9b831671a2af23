/*
 * Collects text segments, each with optional character styles, and joins them into one
 * SpannableString in which every style covers only its own segment. Segments are kept in call
 * order, and build walks them with a running offset into the joined text.
 */
package com.brivaza.base.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.TextAppearanceSpan

class SpanBuilder {
    private val segments = mutableListOf<SpanSegment>()

    fun append(text: String, spans: List<CharacterStyle>? = null) {
        segments.add(SpanSegment(text, spans, start = 0, end = text.length))
    }

    fun build(): SpannableString {
        val builder = SpannableString(segments.joinToString(separator = "") { it.text })
        var start = 0
        segments.forEach {
            // s is the segment's offset in the joined text; e.g. after "ab", a segment "cde" is
            // styled from 2 to 5, because its end equals its length.
            val s = start + it.start
            it.spans?.forEach { style ->
                builder.setSpan(style, s, s + it.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            start += it.text.length
        }

        return builder
    }

    /**
     * Adds the fixed label 《会员协议》 as a clickable segment; the appearance span with size -1 and
     * null colors leaves the size and colors as they are.
     */
    fun appendAgreementLink(callback: () -> Unit) {
        val text = "《会员协议》"
        text.toString().let {
            val spans = mutableListOf<CharacterStyle>().apply {
                add(CallbackClickableSpan(callback))
                add(TextAppearanceSpan(
                    null,
                    Typeface.NORMAL,
                    -1,
                    null, null
                ))
            }
            segments.add(SpanSegment(it, spans, 0, it.length))
        }
    }
}
