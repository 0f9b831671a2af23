/*
 * Base view holder whose subclasses draw one item of type T, given its position, in bind.
 */
package com.drarorix.base.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SampleHolder<T> : RecyclerView.ViewHolder {
    constructor(view: View, index: Int) : super(view)
    constructor(view: View) : super(view)
    abstract fun bind(i: Int, t:T)
}
