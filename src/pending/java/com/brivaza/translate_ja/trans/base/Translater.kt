/*
 * Contract each engine implements: it declares supported languages per type and its language-code
 * map. It may override transText or transImg, whose defaults throw NotSupportType. Transer uses
 * isSupport to choose engines.
 */
package com.brivaza.translate_ja.trans.base

import android.graphics.Bitmap

import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Language

import io.reactivex.Observable

interface Translater {


    open fun transImg(option: ImageOption, img: Bitmap): Observable<ImgTransRest> {
        throw NotSupportType(option.type, engine().engineName)
    }

    open fun transText(option: TextOption, text: String): Observable<TextTransRest> {
        throw NotSupportType(option.type, engine().engineName)
    }

    /**
     * A null language set for the type counts as unsupported rather than as an error.
     */
    fun isSupport(type: TransType, language: Language): Boolean =
        supportLanguages(type)?.contains(language) ?: false

    fun isSupport(type: TransType): Boolean = supportLanguages(type)?.isNotEmpty() ?: false
    /**
     * Looks up the engine's code for a language; one absent from languageMap throws
     * NotSupportLanguage.
     */
    fun convertL(l: Language): String {
        return languageMap()[l] ?: throw NotSupportLanguage(l, engine().engineName)
    }

    fun supportLanguages(type: TransType): Set<Language>?
    fun languageMap(): Map<Language, String>
    fun engine(): Engine
}
