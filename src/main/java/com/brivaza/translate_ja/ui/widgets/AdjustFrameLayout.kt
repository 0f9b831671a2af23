/*
 * Makes window insets reach every child. Each added child asks for a new inset pass, and the
 * dispatch override sends unconsumed insets to every child again after FrameLayout's own dispatch.
 */
package com.brivaza.translate_ja.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.drarorix.base.utils.logMessage

class AdjustFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Without this request, a child added after the window's inset pass would get no insets
        // until the next pass.
        ViewCompat.requestApplyInsets(child)
    }

    // 向子View分发WindowInsets
    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        logMessage(this, insets ?: "没有")
        var handled = super.dispatchApplyWindowInsets(insets)
        if (insets != null && !insets.isConsumed) {
            // 向子View分发
            for (i in 0 until childCount) {
                // Each child's result overwrites handled, so when the loop runs the method returns
                // the last child's result.
                handled = getChildAt(i).dispatchApplyWindowInsets(insets)
            }
        }
        return handled
    }
}
