/*
 * Text, language and speed (NORMAL by default) for one Speaker.speak call.
 */
package com.brivaza.translate_ja.tts.base

import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.tts.SpeakSpeed

class SpeakData(val text: String,
                val language: Language,
                val spd: SpeakSpeed = SpeakSpeed.NORMAL)
