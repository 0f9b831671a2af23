/*
 * An exception whose Chinese message names the engine and the display label of the TransType.
 */
package com.drarorix.base.trans.base

class NotSupportType(l: TransType, private val engineName: String) :
    Exception(engineName + "暂时不支持" + l + "")
