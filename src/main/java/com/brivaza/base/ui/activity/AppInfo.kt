/*
 * Holds the details of one APK file: its package, label, optional icon and version name.
 */
package com.brivaza.base.ui.activity

import android.graphics.drawable.Drawable
import java.io.File

class AppInfo(
    val file: File,
    val packageName: String,
    val label: String,
    val icon: Drawable?,
    val versionName: String
)
