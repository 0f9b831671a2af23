package tts

import com.drarorix.base.common.Language
import com.drarorix.base.common.Rest
import com.drarorix.base.tts.TTSType
import com.drarorix.base.tts.base.SpeakData

/**
 * A speech engine: turns SpeakData into an audio file and returns its path.
 */
interface Speaker {
    val type: TTSType

    fun supportsLanguage(language: Language): Boolean

    suspend fun speak(data: SpeakData): Rest<String>
}
