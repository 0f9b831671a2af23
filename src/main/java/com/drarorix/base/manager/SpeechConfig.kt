/*
 * Holds the engine, speed, TTS type and OCR type choices; reading any lateinit field before it is
 * assigned throws.
 */
package com.drarorix.base.manager

import com.drarorix.base.common.Engine
import com.drarorix.base.ocr.OcrType
import com.drarorix.base.tts.SpeakSpeed
import com.drarorix.base.tts.TTSType

class SpeechConfig{
    lateinit var engine: Engine
    lateinit var speed: SpeakSpeed
    lateinit var ttsType: TTSType
    lateinit var ocrType: OcrType
}
