package com.brivaza.translate_ja.ui.fragments

import android.view.MotionEvent
import android.view.View

/**
 * Keeps the touch on the input: the parents may not take it over (so the text scrolls inside the
 * field) until the finger is lifted. Returns false so the field still gets focus and clicks.
 */
class TouchConsumeListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val up = event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
        v.parent?.requestDisallowInterceptTouchEvent(!up)
        return false
    }
}
