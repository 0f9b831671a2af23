/*
 * Mutable window options that BaseDialog reads once in onActivityCreated. A null field leaves the
 * window's own value.
 */
package com.drarorix.base.ui

import android.graphics.drawable.Drawable

class DialogConfig {
    var cancelOnTouchOutside: Boolean = false
    var width: Int? = null
    var height: Int? = null
    var gravity: Int? = null
    var background: Drawable? = null
    var dimAmount: Float? = null
    var cancelable: Boolean = true
}
