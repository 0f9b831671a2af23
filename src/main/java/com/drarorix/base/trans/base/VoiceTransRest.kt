/*
 * Holds a voice translation result, typed Voice, that copies the source voice file path into
 * cacheFile when it is built.
 */
package com.drarorix.base.trans.base

import androidx.annotation.Keep

import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.VoiceLanguageText

@Keep
open class VoiceTransRest(src: VoiceLanguageText,target: LanguageText) : TextTransRest(src,target,TransType.Voice) {
  val cacheFile: String=src.voiceFile


}
