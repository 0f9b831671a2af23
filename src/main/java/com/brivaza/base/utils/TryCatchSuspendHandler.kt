/*
 * Prints the given throwable's stack trace to standard error and returns null.
 */
package com.brivaza.base.utils

internal val TryCatchSuspendHandler: (Throwable) -> Nothing? = {
	it.printStackTrace()
	null
}
