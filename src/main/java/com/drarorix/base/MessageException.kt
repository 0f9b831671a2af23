/*
 * Exception with a user message, an optional cause and a developer message; printStackTrace prints
 * the cause's trace if there is one, else both messages.
 */
package com.drarorix.base

class MessageException(val msg: String, val throwable: Throwable? = null, val deverMsg: String = "") : Exception(msg) {

    override fun printStackTrace() {
        if (null != throwable) {
            throwable.printStackTrace()
        } else {
            println("msg = $msg, errorMsg=$deverMsg")
        }
    }
}
