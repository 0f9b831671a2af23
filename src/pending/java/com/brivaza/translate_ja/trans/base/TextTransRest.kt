/*
 * Text translation result. The secondary constructor takes a copy of the option's language pair
 * rather than sharing it.
 */
package com.brivaza.translate_ja.trans.base

open class TextTransRest(
    val transLanguage: TransLanguage,
    var srctext: String,
    var target: String
) {
    constructor(
        srctext: String,
        target: String,
        option: TransOption
    ) : this(option.transLanguage.copy(), srctext, target)

}
