/*
 * Extensions that convert dp and sp to pixels with the system display metrics, resolve color
 * resource ids through the application context, and start an activity by class. Any payload is
 * handed over through App.scopeData, keyed by the target class.
 */
package com.brivaza.translate_ja.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.brivaza.translate_ja.App

val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * The pixel value is truncated, so with a density of 1.5, 3.dp gives 4.5 and returns 4.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )

val Int.sp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Before API 23 this falls back to the Resources.getColor overload that takes no theme.
 */
val Int.resColor: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)App.context.getColor(this) else App.context.resources.getColor(this)


fun Context.startActivity(clazz: Class<out AppCompatActivity>, data: Any? = null){
    val intent = Intent(this, clazz)
    // A context that is not an Activity has no task of its own, so it needs FLAG_ACTIVITY_NEW_TASK
    // to start an activity.
    if (this !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    data?.also {
        App.app
        // Only one payload is kept per target class, and a new call replaces the earlier one.
        App.scopeData.remove(clazz)
        App.scopeData[clazz] = it
    }
    startActivity(intent)
}
