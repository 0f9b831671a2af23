/*
 * Holds one text piece, its styles and the range they cover.
 */
package com.brivaza.base.utils

import android.text.style.CharacterStyle

class SpanSegment(val text: String, val spans: List<CharacterStyle>?, val start: Int, val end: Int)
