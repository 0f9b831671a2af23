/*
 * Exception for an unsupported translation type; its message uses the type's toString.
 */
package com.brivaza.translate_ja.trans.base

class NotSupportType(private val l: TransType, private val engineName: String) :
    Exception("$engineName" + "暂时不支持${l}")
