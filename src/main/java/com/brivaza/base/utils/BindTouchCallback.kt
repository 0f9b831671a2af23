/*
 * Adapts a Boolean-only callback into a (Boolean, PointF) listener, dropping the touch point.
 */
package com.brivaza.base.utils

import android.graphics.PointF

internal class BindTouchCallback(private val cb: (Boolean) -> Unit) : (Boolean, PointF) -> Unit {
    override fun invoke(isDown: Boolean, xy: PointF) {
        cb(isDown)
    }
}
