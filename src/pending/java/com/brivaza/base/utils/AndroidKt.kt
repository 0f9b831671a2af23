/*
 * Returns the block's result, or, if it throws, onError's value, or null when onError is absent.
 */
package com.brivaza.base.utils

suspend fun <T> tryCatchSuspend(
	block: suspend () -> T,
	onError: ((Throwable) -> T?)? = null
) = try {
	block()
} catch(e: Throwable) {
	onError?.invoke(e)
}
