/*
 * Adds romaji reading markers to Japanese text. infalteRomaji runs on the IO dispatcher and builds
 * a shared Kuromoji tokenizer on first use. It normalizes full-width characters, tokenizes the
 * text and walks the tokens, making one TextMarker for each token or merged token pair. It then
 * replaces the text's markers and returns true. For other languages it returns false and leaves
 * the markers untouched. The VoiceTransRest variants convert the source first and try the target
 * only when the source is not Japanese.
 */
package com.brivaza.translate_ja.utils

import com.atilika.kuromoji.ipadic.Tokenizer
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.TextMarker
import com.drarorix.base.trans.base.VoiceTransRest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import romaji.JapaneseTokenizer
import romaji.RomajiUtils

suspend fun LanguageText.infalteRomaji(): Boolean = withContext(Dispatchers.IO) {
    if (language == Language.JA) {
        // The tokenizer is built once and kept in JapaneseTokenizer.instance for all later calls.
        // The initialized flag is false while the Tokenizer is being constructed.
        if (JapaneseTokenizer.instance == null) {
            val created = JapaneseTokenizer()
            created.initialized = false
            created.tokenizer = Tokenizer()
            JapaneseTokenizer.instance = created
            created.initialized = true
        }
        JapaneseTokenizer.instance!!.run {
            val source = this@infalteRomaji.text
            // Full-width ASCII becomes half-width, the ideographic space becomes a plain space
            val surfaces = if (source != null && source.isNotEmpty()) {
                val chars = source.toCharArray()
                for (j in chars.indices) {
                    val c = chars[j]
                    // Subtracting 65248 (0xFEE0) maps U+FF01..U+FF5E onto '!'..'~', so for example
                    // 'Ａ' (U+FF21) becomes 'A' (U+0041).
                    if (c >= '\uff01' && c <= '\uff5e') {
                        chars[j] = (c.code - 65248).toChar()
                    } else if (c == '\u3000') {
                        chars[j] = ' '
                    }
                }
                String(chars)
            } else {
                ""
            }
            // Null or empty text is tokenized as an empty string, which leaves the text with an
            // empty marker list.
            val tokens = tokenizer.tokenize(surfaces)
            val tokensSize = tokens.size
            val temp = RomajiUtils.kanaToRomajiMap
            val mk = mutableListOf<TextMarker>()
            var i = 0
            while (i < tokensSize) {
                val t = tokens[i]
                // In IPADIC features, index 0 is the part of speech and index 1 is its subtype.
                val subtype = t.allFeaturesArray[1]
                var romaji = ""
                var surface = t.surface

                when {
                    // These four branches add their marker directly and leave romaji empty, so the
                    // shared add step after the when block does not add the token a second time.
                    t.allFeaturesArray[0] == "記号" -> {
                        mk.add(TextMarker(t.surface, RomajiUtils.toRomaji(t.surface)))
                    }
                    subtype=="アルファベット" ->{
                        mk.add(TextMarker(t.surface, RomajiUtils.toRomaji(t.surface)))
                    }
                    subtype=="数" && getRomaji(t) == "*" ->{
                        mk.add(TextMarker(t.surface, RomajiUtils.toRomaji(t.surface)))
                    }
                    subtype=="サ変接続" && getRomaji(t) == "*" ->{
                        mk.add(TextMarker(t.surface, RomajiUtils.toRomaji(t.surface)))
                    }
                    getRomaji(t) == "*" -> {
                        // No reading known: convert the surface itself
                        romaji = mutableListOf<String>().run {
                            if (t.surface.contains("ッ") && !t.surface.endsWith("ッ")) {
                                // Each ッ doubles the first letter of the part after it
                                t.surface.split("ッ").forEach { add(RomajiUtils.toRomaji(it)) }
                                // If toRomaji gives "ga" and "ko" for the parts of "ガッコ", this
                                // yields "ga" + "k" + "ko" = "gakko".
                                this[0] + drop(1).joinToString("") { it.take(1) + it }

                            } else {
                                // Characters found in kanaToRomajiMap are converted one at a time.
                                // All other characters are copied unchanged.
                                t.surface.toCharArray().forEach {

                                    if (temp.contains(it.toString())) {
                                        add(RomajiUtils.toRomaji(it.toString()))
                                    } else {
                                        add(it.toString())
                                    }
                                }
                                joinToString("")
                            }
                        }
                    }
                    else -> {
                        val romajiSource = getRomaji(t)
                        romaji = RomajiUtils.toRomaji(romajiSource)
                        // A final reading that ends in ッ drops the ッ and gets "!" appended
                        // instead.
                        if (romajiSource.endsWith("ッ") && i == tokensSize - 1) {
                            romaji = RomajiUtils.toRomaji(romajiSource.substring(0, romajiSource.length - 1)) + "!"
                        } else if (romajiSource.endsWith("ッ")) {
                            // The following token is merged into this one and skipped
                            i++
                            surface += tokens[i].surface
                            val next = RomajiUtils.toRomaji(getRomaji(tokens[i]))
                            romaji = buildString {
                                append(
                                    RomajiUtils
                                        .toRomaji(romajiSource.substring(0, romajiSource.length - 1))
                                )
                                // For example, if "ヤッ" converts to "ya" and the next token reads
                                // "タ" = "ta", the result is "ya" + "t" + "ta" = "yatta".
                                append(next[0])
                                append(next)
                            }
                        }

                    }
                }

                if (romaji.isNotEmpty()) {
                    // A token whose surface equals its reading, for example one written in
                    // katakana, is uppercased. After a merge, this compares only the first token
                    // of the pair.
                    if (t.surface == t.reading) {
                        romaji = romaji.uppercase(java.util.Locale.getDefault())
                    }
                    // After a merge, surface covers both tokens, so one marker spans the pair.
                    mk.add(TextMarker(surface, romaji))
                }
                i++
            }
            // The whole marker list is replaced, not appended to.
            this@infalteRomaji.markers = mk
            true
        }
    } else {
        false
    }
}

/**
 * || short-circuits, so target is converted only when src is not Japanese.
 */
suspend fun VoiceTransRest.infalteRomaji(): Boolean = src.infalteRomaji() || target.infalteRomaji()

// The names the callers use for the two conversions above.
suspend fun tokenizeMarkers(lt: LanguageText): Boolean = lt.infalteRomaji()

suspend fun VoiceTransRest.processRest(): Boolean = infalteRomaji()

// Kuromoji gives "*" as the reading when it knows none.
private fun getRomaji(t: com.atilika.kuromoji.ipadic.Token): String = t.reading
