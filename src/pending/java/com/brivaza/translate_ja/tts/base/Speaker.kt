/*
 * Common contract for TTS engines: each supplies a language-to-code map, and the support checks
 * and code lookup are derived from its keys, so convertL returns null for unmapped languages.
 */
package com.brivaza.translate_ja.tts.base

import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.tts.TTSType

import io.reactivex.Observable

interface Speaker {

    fun speak(speakData: SpeakData): Observable<String>

    fun supportLanguages(): Set<Language> = languageMap().keys

    fun languageMap(): HashMap<Language, String>

    fun isSupport(language: Language): Boolean = supportLanguages().contains(language)

    fun getType(): TTSType

    fun convertL(language: Language): String? {
        return if (isSupport(language)) languageMap()[language] else null
    }
}
