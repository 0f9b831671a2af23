/*
 * Prints the throwable's stack trace to standard error and yields null.
 */
package com.brivaza.base.utils

internal val TryCatchHandler: (Throwable) -> Nothing? = {
	it.printStackTrace()
	null
}
