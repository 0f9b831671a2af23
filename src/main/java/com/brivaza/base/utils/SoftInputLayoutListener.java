/*
 * On each global layout pass, measures the visible window area and sets the content view's height
 * to it through the shared ResizeState.
 */
package com.brivaza.base.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Resizes the content view to the visible window area, e.g. when the soft keyboard appears.
 */
public final class SoftInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResizeState state;

    public SoftInputLayoutListener(ResizeState state) {
        this.state = state;
    }

    @Override
    public final void onGlobalLayout() {
        ResizeState state = this.state;
        Rect windowFrame = new Rect();
        state.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
        int top = windowFrame.top;
        Rect contentFrame = new Rect();
        View contentView = state.contentView;
        contentView.getWindowVisibleDisplayFrame(contentFrame);
        // Adds the decor view's visible top back onto the visible height, so a visible frame from
        // 60 to 1200 with a window top of 60 gives 1200.
        int height = contentFrame.bottom - contentFrame.top + top;
        // Only a changed height triggers requestLayout; without this check each layout would
        // request another and keep firing this listener.
        if (height != state.lastHeight) {
            state.contentLayoutParams.height = height;
            contentView.requestLayout();
            state.lastHeight = height;
        }
    }
}
