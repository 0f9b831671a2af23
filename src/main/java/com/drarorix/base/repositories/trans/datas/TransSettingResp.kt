/*
 * Settings response listing TTS voices, translation engines and OCR types; it counts as stale once
 * more than 8 hours (8*60*60*1000 = 28,800,000 ms) have passed since loadTime.
 */
package com.drarorix.base.repositories.trans.datas

import androidx.annotation.Keep

@Keep
class TransSettingResp(
    val ja_tts: List<String>,
    val tranEngine: List<String>?,
    var tts: List<String>?,
    var ocrTypes:List<String>?
) {
    var loadTime:Long = 0L
    fun expire(): Boolean = (System.currentTimeMillis() - loadTime) > (8 * 60 * 60 * 1000L)
}
