/*
 * Holds selectable TTS voices and translation engines, plus a load time used to judge when they
 * are stale.
 */
package com.brivaza.translate_ja.repositories.trans.datas

/**
 * 翻译配置属性
 */
class TransSettingResp (
    val ja_tts: List<String>,         // 可以设定的日语tts
    val tranEngine: List<String>,   // 翻译引擎
    var zh_tts: List<String>            // 可以设定的汉语tts

) {

    // 上一次读取时间, 大于8小时则过期， 需要重新拉取
    var loadTime:Long = 0L

    fun expire():Boolean{
        // Eight hours is 28,800,000 ms; while loadTime is still 0, this reports expired.
        return System.currentTimeMillis() - loadTime > (1000 * 60 * 60 * 8)
    }
}
