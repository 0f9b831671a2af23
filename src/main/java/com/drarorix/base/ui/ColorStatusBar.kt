package com.drarorix.base.ui

import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Solid status bar colour from colorRes, with dark icons when lightStatusBar is set.
 */
class ColorStatusBar : StatusBarStyle() {
    var lightStatusBar: Boolean = false
    var colorRes: Int = 0

    override fun apply(activity: FragmentActivity) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        if (lightStatusBar && Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
