/*
 * Lists the text-to-speech backends, each with a display label, and maps each one to its Speaker.
 * AUTO returns null instead of a speaker.
 */
package com.drarorix.base.tts

import androidx.annotation.Keep
import com.drarorix.base.tts.baidu.BaiduSpeaker
import com.drarorix.base.tts.tencent.TencentSpeaker
import com.drarorix.base.tts.tencentai.TencentAiSpeaker
import com.drarorix.base.tts.base.Speaker

@Keep
enum class TTSType(val ttsName: String) {
    BAIDU("百度") {
        // Reading value builds the Baidu speaker on the first call and then returns that same
        // instance.
        override fun getSpeaker(): Speaker? = BaiduSpeaker.speaker.value
    },
    TENCENT_AI("腾讯AI") {
        override fun getSpeaker(): Speaker? = TencentAiSpeaker.instance
    },
    TENCENT("腾讯云") {
        override fun getSpeaker(): Speaker? = TencentSpeaker.instance
    },
    AUTO("自动(推荐)") {
        override fun getSpeaker(): Speaker? = null
    }
    ;

    abstract fun getSpeaker(): Speaker?
    
    companion object {
    }
}
