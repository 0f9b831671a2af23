/*
 * Contract for screens that can show a loading indicator, optionally delayed.
 */
package com.brivaza.base.ui

interface LoadingController {
    fun showLoading(delayMillis: Long? = null, cancelable: Boolean = true)
}
