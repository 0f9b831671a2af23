/*
 * Bottom-anchored, full-width, cancelable dialog whose onViewReady dismisses it as soon as its
 * view is ready, so it closes right after being shown and fills nothing in its binding.
 */
package com.brivaza.base.ui.dialogs

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.brivaza.base.databinding.DialogInputBinding
import com.brivaza.base.ui.base.BaseDialog
import com.brivaza.base.ui.base.DialogParams

class InputDialog :
    BaseDialog<DialogInputBinding>(
        dialogParams = DialogParams(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.BOTTOM,
            fullWidth = false,
            cancelable = true,
            dimAmount = 0.7f
        )
    ) {
    override fun onViewReady(view: View) {
        dismiss()
    }

}
