/*
 * Turns a Boolean callback into a no-argument action that passes false.
 */
package com.brivaza.base.utils

private class ExplainDenyCallback(private val result: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        result(false)
    }
}
