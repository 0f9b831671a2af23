/*
 * Extends the library status bar style with preset instances in the companion. NONE does nothing.
 * DEFAULT2 is a light coloured bar and the default in BaseActivity. The TRANS variants are
 * TransStatusBar configurations.
 */
package com.drarorix.base.ui

import androidx.fragment.app.FragmentActivity
import com.brivaza.base.ui.StatusBarStyle as BaseStatusBar

abstract class StatusBarStyle : BaseStatusBar() {

    companion object {
        /**
         * NONE is a single object, so the comparison in BaseActivity matches it by identity.
         */
        val NONE: StatusBarStyle = object : StatusBarStyle() {
            override fun apply(activity: FragmentActivity) {}
        }

        // Presets that are built but not kept
        init {
            ColorStatusBar().apply {
                lightStatusBar = false
                colorRes = 2131099716
            }
            ColorStatusBar().apply {
                lightStatusBar = true
                colorRes = 2131099691
            }
        }

        val DEFAULT2 = ColorStatusBar().apply {
            lightStatusBar = true
            colorRes = 2131099700
        }

        init {
            TransStatusBar("TRANS", false)
        }

        /**
         * Light icons, with the content padded below the status bar by default.
         */
        val TRANS_LIGHT2 = TransStatusBar("TRANS_LIGHT", lightStatusBar = true)

        /**
         * Content draws under the status bar with zero top padding.
         */
        val TRANS_NO_PADDING = TransStatusBar("TRANS_NO_PADDING", false,false)
        val TRANS_LIGHT_NO_PADDING = TransStatusBar("TRANS_LIGHT_NO_PADDING", lightStatusBar = true,false)
    }

}
