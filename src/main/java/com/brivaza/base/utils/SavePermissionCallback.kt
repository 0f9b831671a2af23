/*
 * Wraps a Boolean callback and passes each grant result to it unchanged.
 */
package com.brivaza.base.utils

private class SavePermissionCallback(private val block: (Boolean) -> Unit): (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        block(isGranted)
    }
}
