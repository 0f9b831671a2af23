/*
 * Declares a pair of calls that show and hide a loading indicator.
 */
package com.brivaza.translate_ja.ui.dialog

interface UILoadingable {
    fun showLoading()
    fun dismissLoading()
}
