/*
 * Strategy for styling an activity's status bar, with shared presets. NONE leaves the window
 * untouched. LIGHT and DEFAULT both set lightStatusIcons and differ only in top padding.
 */
package com.brivaza.base.ui

import androidx.fragment.app.FragmentActivity

abstract class StatusBarStyle {
    companion object {
        val NONE: StatusBarStyle = object : StatusBarStyle() {
            override fun apply(activity: FragmentActivity) {
            }
        }
        val LIGHT = DefaultStatusBarStyle().apply {
            lightStatusIcons = true
            fitStatusBarPadding = false
        }
        /**
         * Declared var, so the app-wide default can be replaced.
         */
        var DEFAULT = DefaultStatusBarStyle().apply {
            lightStatusIcons = true
            fitStatusBarPadding = true
        }
    }

    abstract fun apply(activity: FragmentActivity)
}
