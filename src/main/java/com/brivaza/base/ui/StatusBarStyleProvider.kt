/*
 * Lets a screen supply the StatusBarStyle to apply to it.
 */
package com.brivaza.base.ui

interface StatusBarStyleProvider {
    fun getStatusBarStyle(): StatusBarStyle
}
