/*
 * A clickable text span that runs its callback on tap and then sets the host's highlight color,
 * transparent by default.
 */
package com.brivaza.base.utils

import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class CallbackClickableSpan(
    private val callback: () -> Unit,
    private val highlightColor: Int = Color.TRANSPARENT
): ClickableSpan() {
    override fun onClick(widget: View) {
        callback.invoke()
        // Only TextView hosts get the color; any other view just runs the callback.
        if (widget is TextView) {
            widget.highlightColor = highlightColor
        }
    }
}
