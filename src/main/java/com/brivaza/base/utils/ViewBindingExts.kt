/*
 * Lazily inflates a view binding for an Activity on first access by calling the binding class's
 * static inflate(LayoutInflater) through reflection.
 */
package com.brivaza.base.utils

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> Activity.viewBindings(): Lazy<T> = lazy {
    val layoutInflater = this.layoutInflater
    val inflateMethod = T::class.java.getMethod("inflate", LayoutInflater::class.java)
    inflateMethod.invoke(
        null, layoutInflater
    ) as T
}
