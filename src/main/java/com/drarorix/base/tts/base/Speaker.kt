package com.drarorix.base.tts.base

import com.drarorix.base.common.Language
import com.drarorix.base.common.Rest
import com.drarorix.base.tts.TTSType

/**
 * A speech engine: turns SpeakData into an audio file and returns its path.
 */
interface Speaker {
    val type: TTSType

    fun supportsLanguage(language: Language): Boolean

    suspend fun speak(data: SpeakData): Rest<String>
}
