/*
 * State that SoftInputLayoutListener reads and updates, including the last content height it
 * applied.
 */
package com.brivaza.base.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class ResizeState {
    public Activity activity;
    public FrameLayout.LayoutParams contentLayoutParams;
    public View contentView;
    public int lastHeight;
}
