/*
 * Lists the kinds of translation, each with a numeric value and a Chinese display label.
 */
package com.drarorix.base.trans.base

import androidx.annotation.Keep

@Keep
public enum class TransType(val value: Int, val display: String) {

    TEXT(1, "文本翻译"),
    IMAGE(2, "图片翻译"),
    Voice(3, "语音翻译");


    /**
     * String concatenation, as in NotSupportType, shows this label.
     */
    override fun toString(): String {
        return display;
    }
}
