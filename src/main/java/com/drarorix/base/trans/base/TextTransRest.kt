/*
 * Holds one translation as a Serializable pair of source and target LanguageText plus a TransType.
 * Read-only accessors expose the text of each side and the language pair.
 */
package com.drarorix.base.trans.base

import androidx.annotation.Keep

import app.translate.model.LanguagePair

import com.drarorix.base.common.LanguageText

import java.io.Serializable

@Keep
 open class TextTransRest(
    var src: LanguageText,
    var target: LanguageText,
    val transType: TransType = TransType.TEXT
) : Serializable {
    constructor(src: LanguageText, target: LanguageText):this(src,target,TransType.TEXT)
    val srctext:String get() {
        return src.text
    }
    val targetText:String get() {
        return target.text
    }
    /**
     * Builds a new pair on every read from the current src and target, so reassigning either one
     * changes the pair.
     */
    val transLanguage:LanguagePair get() {
        return LanguagePair(src.language,target.language)
    }
}
