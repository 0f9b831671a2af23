/*
 * Option fixed to TEXT. from() converts any option, copying its language pair and engine.
 */
package com.brivaza.translate_ja.trans.base

open class TextOption : TransOption(TransType.TEXT) {
    companion object {
        fun from(option: TransOption) = TextOption().also {
            it.transLanguage = option.transLanguage.copy()
            it.engine = option.engine
        }
    }
}
