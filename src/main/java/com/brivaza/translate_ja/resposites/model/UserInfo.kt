/*
 * Profile details. The nickname and registration time default to a not-registered placeholder, and
 * the remaining fields start as null.
 */
package com.brivaza.translate_ja.resposites.model

import androidx.annotation.Keep

@Keep
class UserInfo(
    val id: Long,
    val nickname: String = "暂未注册",
    val regTime: String = "暂未注册"
) {
    val gender: Int? = null
    val regChannel: String? = null
    val loginChannel: String? = null
    val icon: String? = null
    var phone:String? = null

}
