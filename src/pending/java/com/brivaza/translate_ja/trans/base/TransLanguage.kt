/*
 * Mutable source and target language pair; copy() returns an independent pair.
 */
package com.brivaza.translate_ja.trans.base

import com.brivaza.translate_ja.common.Language

class TransLanguage(var src: Language, var target: Language) {
    fun copy() = TransLanguage(src, target)
}
