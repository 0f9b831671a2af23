/*
 * Wraps an optional action as a callback that runs it if present, then returns false.
 */
package com.brivaza.translate_ja.utils

class ShowPermissionRefuseCallback1(private val refuse: (() -> Unit)?):()->Boolean {
    override fun invoke(): Boolean {
        refuse?.invoke()
        return false
    }
}
