package com.drarorix.base.utils

import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class LongPressTouchListener(private val view: TextView, private val callback: (Boolean) -> Unit) : View.OnTouchListener {
    private var lastPressTime = 0L

    /**
     * Always consumes the event, so clicks are raised by hand below.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Up, cancel and outside all end the press with callback(false). A press ended by up in under 500
        // ms also triggers performClick.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_OUTSIDE) {
            logMessages("viewBindTouch", "长按结束")
            callback(false)
            // 短按检测
            val currentTime = System.currentTimeMillis()
            if (event.action == MotionEvent.ACTION_UP && currentTime - lastPressTime < 500) {
                // 触发 performClick
                view.performClick()
            }
            lastPressTime = currentTime
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            logMessages("viewBindTouch", "开始长按")
            callback(true)
            lastPressTime = System.currentTimeMillis()
        }
        return true
    }
}
