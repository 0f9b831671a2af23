/*
 * Counts quick successive taps on a view and passes the running count to callback on each
 * finger-up.
 */
package com.drarorix.base.utils

import android.view.MotionEvent
import android.view.View

class MultiClickListener(private val callback: (View, Int) -> Boolean) : View.OnTouchListener {
    private var lastTapTime = 0L
    private var clickCount = 0
    private var downTime = 0L

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        println("onTouch: ${event?.action}")
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                val tapTime = System.currentTimeMillis()
                // Only a press shorter than 300 ms counts as a tap; a longer press skips the
                // callback and resets all state.
                if (tapTime - downTime < 300) {
                    // 检查连击间隔，超过500毫秒则重置计数
                    clickCount = if (tapTime - lastTapTime < 500) clickCount + 1 else 1
                    lastTapTime = tapTime
                    if (callback(v!!, clickCount)) {
                        return true
                    }
                }
                // 重置状态
                downTime = 0
                clickCount = 0
                lastTapTime = 0
            }
        }
        // Every event is consumed, so the view's own click handling never sees it.
        return true  // 消耗事件
    }
}
