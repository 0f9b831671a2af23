/*
 * A full-width dialog anchored to the bottom, with one text field and a confirm button. The caller
 * must set hint before showing, or the dialog dismisses itself as soon as its view is ready.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brivaza.translate_ja.R
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.ui.DialogConfig

class InputCodeDialog : BaseDialog(R.layout.dialog_input_admin_code, DialogConfig().apply {
    width = ViewGroup.LayoutParams.MATCH_PARENT
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    gravity = Gravity.BOTTOM
    cancelable = false
    cancelOnTouchOutside = true
    dimAmount = 0.7f
}) {

    var onConfirm : ((String) -> Unit)? = null

    var hint : String? = null

    override fun onViewReady(view: View) {
        if (hint == null) {
            dismiss()
            return
        }

        val dialog = this
        view.findViewById<EditText>(R.id.et_input_code).apply {
            requestFocus()
            // Inside apply, a bare hint names the EditText's own hint, so dialog.hint is needed to
            // read the dialog's field.
            hint = dialog.hint
        }
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener(
            DialogActionListener(dialog, view, 0))

        view.findViewById<EditText>(R.id.et_input_code).requestFocus()
    }
}
