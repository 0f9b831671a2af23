/*
 * Declares an empty singleton object in the tts package.
 */
package com.brivaza.translate_ja.tts

object TTSUtils
