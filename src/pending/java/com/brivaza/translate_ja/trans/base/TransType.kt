/*
 * Translation kinds. TEXT and IMAGE supply custom toString text, which appears in NotSupportType
 * messages.
 */
package com.brivaza.translate_ja.trans.base

enum class TransType {

    TEXT {
        override fun toString(): String {
            return "文本翻译"
        }
    },
    IMAGE {
        override fun toString(): String {
            return "图片翻译"
        }
    },
    Voice
}
