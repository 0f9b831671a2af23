/*
 * Holds text in a fixed language, with optional markers; text and markers can be replaced later.
 */
package com.drarorix.base.common

import androidx.annotation.Keep

@Keep
open class LanguageText(
    val language: Language,
    var text: String,
) {
    var markers: List<TextMarker>? = null

    open fun getMarkList(): List<TextMarker>? {
        return markers
    }

    override fun toString() = "${language.chName}:$text"
}
