package com.brivaza.base.ui.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event it receives.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the view's own onTouchEvent never runs.
        return true;
    }
}
