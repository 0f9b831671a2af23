package com.brivaza.base.ui.activity

import android.graphics.drawable.Drawable
import java.io.File

class AppInfo(
    val file: File,
    val label: String,
    val versionName: String,
    val icon: Drawable,
    val description: String
)
