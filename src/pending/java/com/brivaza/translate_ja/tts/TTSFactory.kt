/*
 * Chooses a text-to-speech speaker for a language and returns the path of the audio file. speak
 * first resolves a speaker: it takes the requested TTSType if that type supports the language and,
 * for Chinese, is enabled in AppConfig. Otherwise it searches the candidate types in order. If a
 * non-empty cached file already exists for the data and speaker type, its path is returned without
 * synthesis. Otherwise the speaker generates the file.
 */
package com.brivaza.translate_ja.tts

import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.manager.AppConfig
import com.brivaza.translate_ja.tts.base.SpeakData
import com.brivaza.translate_ja.tts.base.Speaker
import com.brivaza.translate_ja.utils.FileUtils

import io.reactivex.Observable

object TTSFactory {

    /**
     * For ZH the candidates are the configured zh_tts names in config order, with unknown names
     * dropped. For other languages, or when that config is null, it tries all TTSType values in
     * declaration order. An empty configured list yields no candidates, so the result is null.
     */
    private fun getSpeakerByLanguage(la: Language): Speaker? =
        ((if (la != Language.ZH) null else AppConfig.transEngineConfig?.zh_tts?.mapNotNull { name ->
            TTSType.values().firstOrNull { it.name == name }
        }?.toTypedArray())
            ?: TTSType.values()).firstOrNull {
            it.speaker?.isSupport(la) ?: false
        }?.speaker

    /**
     * AUTO has a null speaker, so requesting it always goes through the fallback search.
     */
    private fun getSpeaker(ttseg: TTSType, la: Language) =
        if (ttseg.speaker?.isSupport(la) == true && (la != Language.ZH
                    || AppConfig.isEnableZHTTS(ttseg))
        ) {
            ttseg.speaker
        } else {
            val speaker = getSpeakerByLanguage(la)
            println(
                "$ttseg 对应的TTS引擎，或指定引擎不支持${la.name}" +
                        "$speaker"
            )
            speaker
        }


    fun speak(data: SpeakData, ttstype: TTSType): Observable<String> {
        val speaker = getSpeaker(ttstype, data.language)
        return if (speaker != null) {
            val file = FileUtils.makeTTSFile(data, speaker.type)
            if (file.exists() && file.length() > 0)
                Observable.just(file.absolutePath)
            else
                speaker.speak(data)
        } else {
            // No type supports the language, so the caller receives an error instead of a path.
            return Observable.error(MessageException("该语言无法识别"))
        }
    }
}
