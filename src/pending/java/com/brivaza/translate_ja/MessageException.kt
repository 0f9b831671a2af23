/*
 * Exception carrying a display message, an optional cause and a developer message; printing shows
 * the cause's stack trace, or both messages.
 */
package com.brivaza.translate_ja

/**
 * 封装msg message给前端显示
 */
class MessageException(
    val msg: String,
    val throwable: Throwable? = null,
    val deverMsg: String = ""
) : Exception(msg) {
    override fun printStackTrace() {
        if (throwable != null) {
            throwable.printStackTrace()
        } else {
            println("msg = $msg, errorMsg=$deverMsg")
        }
    }
}
