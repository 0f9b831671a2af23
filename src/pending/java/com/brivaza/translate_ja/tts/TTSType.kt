/*
 * Enumerates the text-to-speech backends. Each constant supplies its speaker through an overridden
 * getter, except AUTO, which has none and makes TTSFactory pick by language. fromTTSName maps a
 * stored display name back to a constant.
 */
package com.brivaza.translate_ja.tts

import com.brivaza.translate_ja.tts.baidu.BaiduSpeaker
import com.brivaza.translate_ja.tts.base.Speaker
import com.brivaza.translate_ja.tts.tencent.TencentSpeaker
import com.brivaza.translate_ja.tts.tencentai.TencentAiSpeaker

enum class TTSType(val ttsName: String) {
    BAIDU("") {
        override val speaker get() = BaiduSpeaker.speaker
    },
    TENCENT_AI("") {
        override val speaker get() = TencentAiSpeaker.speaker
    },
    TENCENT("") {
        override val speaker get() = TencentSpeaker.speaker
    },
    AUTO("") {
        override val speaker: Speaker? get() = null
    };

    /**
     * Read through a getter on each access, so it returns whatever the backend's speaker property
     * holds at that time.
     */
    abstract val speaker: Speaker?

    companion object {
        // Names that match no backend resolve to AUTO.
        fun fromTTSName(name: String) = when (name) {
            BAIDU.ttsName -> TTSType.BAIDU
            TENCENT.ttsName -> TTSType.TENCENT
            TENCENT_AI.ttsName -> TTSType.TENCENT_AI
            else -> AUTO
        }
    }
}
