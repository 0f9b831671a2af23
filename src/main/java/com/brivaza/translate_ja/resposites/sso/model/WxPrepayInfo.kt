/*
 * Its property names are the JSON keys Gson reads. package is backquoted because it is a Kotlin
 * keyword.
 */
package com.brivaza.translate_ja.resposites.sso.model

import androidx.annotation.Keep

@Keep
data class WxPrepayInfo(
    val appid: String,
    val noncestr: String,
    val `package` : String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
