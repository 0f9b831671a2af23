/*
 * Makes the status bar transparent and lays content out behind it. It optionally pads the content
 * view by the status bar height and sets dark icons for a light bar.
 */
package com.drarorix.base.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.brivaza.base.utils.ScreenUtils

class TransStatusBar(name: String = "TransStatusBarType",val lightStatusBar: Boolean = false,val padStatusBar:Boolean = true) : StatusBarStyle() {
    override fun apply(activity: FragmentActivity) {
        val sdk = Build.VERSION.SDK_INT
        val window = activity.window
        val decorView = window.decorView
        var option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // This assignment replaces all earlier system UI flags with the two layout flags.
        decorView.systemUiVisibility = option
        // The status bar colour takes effect only when the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val content = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        // Padding by the bar height keeps content visible below the transparent bar. Otherwise
        // padding is reset to zero, overwriting any earlier padding.
        if (padStatusBar)
            content.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0)
        else
            content.setPadding(0, 0,0, 0)
        // Light-bar icons need API 23. The current flags are read again so the layout flags set
        // above are kept.
        if (lightStatusBar && sdk >= 23) {
            option = activity.window.decorView.systemUiVisibility
            option = option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            activity.window.decorView.systemUiVisibility = option
        }
    }
}
