/*
 * Pairs a voice file path with the language and text taken from another LanguageText.
 */
package com.drarorix.base.common

import androidx.annotation.Keep

@Keep
class VoiceLanguageText(
    var voiceFile: String,
    text: LanguageText,
) : LanguageText(text.language, text.text) {
}
