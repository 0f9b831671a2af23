/*
 * Turns a Boolean callback into a no-argument action that passes true.
 */
package com.brivaza.base.utils

private class ExplainConfirmCallback(private val result: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        result(true)
    }
}
