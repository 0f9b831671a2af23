/*
 * Formats epoch-millisecond Longs in the default locale and time zone; single pattern letters
 * leave the month, day and hour unpadded.
 */
package com.brivaza.translate_ja.utils

import java.text.SimpleDateFormat
import java.util.Locale

val Long.YMD: String
    get() {
        return SimpleDateFormat("y-M-d", Locale.getDefault()).format(this)
    }

val Long.YMDH: String
    get() {
        return SimpleDateFormat("y-M-d-H", Locale.getDefault()).format(this)
    }
