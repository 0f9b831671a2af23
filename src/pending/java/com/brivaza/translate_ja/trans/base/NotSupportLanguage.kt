/*
 * Exception for an unsupported language; its message combines the engine name and the language's
 * chName.
 */
package com.brivaza.translate_ja.trans.base

import com.brivaza.translate_ja.common.Language

class NotSupportLanguage(private val l: Language, private val engineName: String) :
    java.lang.Exception("$engineName" + "暂时不支持${l.chName}")
