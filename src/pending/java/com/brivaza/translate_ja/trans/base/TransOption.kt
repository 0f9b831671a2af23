/*
 * Base request with a fixed type, a mutable language pair defaulting to ZH then JA, and an engine
 * defaulting to HW. srcLanguage and tartgetLanguage read the current pair.
 */
package com.brivaza.translate_ja.trans.base

import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Language

open class TransOption(val type: TransType) {
    var transLanguage = TransLanguage(Language.ZH, Language.JA)
    val srcLanguage
        get() = transLanguage.src
    val tartgetLanguage
        get() = transLanguage.target

    var engine: Engine = Engine.HW

}
