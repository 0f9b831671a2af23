/*
 * Makes the status bar transparent and lets content draw under it. It can also push content below
 * the bar by its height and set the light-status-bar flag. Both flags must be set before apply, as
 * the StatusBarStyle presets do.
 */
package com.brivaza.base.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.brivaza.base.utils.ScreenUtils

class DefaultStatusBarStyle : StatusBarStyle() {
    var lightStatusIcons: Boolean = false
    var fitStatusBarPadding: Boolean = false

    override fun apply(activity: FragmentActivity) {
        val sdk = Build.VERSION.SDK_INT
        val window = activity.window

        val decorViewSystemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Assignment replaces any earlier flags, so the light-status-bar flag is OR-ed in
        // afterwards instead.
        window.decorView.systemUiVisibility = decorViewSystemUiVisibility

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        if (fitStatusBarPadding) {
            contentView.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0)
        }
        else {
            // Resets the padding so that applying a non-fitting style clears padding left by an
            // earlier fitting one.
            contentView.setPadding(0, 0, 0, 0)
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default icon colour.
        if (lightStatusIcons && sdk >= Build.VERSION_CODES.M) {
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
