/*
 * Wraps an action as a callback that runs it, then returns false.
 */
package com.brivaza.translate_ja.utils

class ShowPermissionAcceptCallback2(private val accept: () -> Unit):()->Boolean {
    override fun invoke(): Boolean {
        accept.invoke()
        return false
    }
}
