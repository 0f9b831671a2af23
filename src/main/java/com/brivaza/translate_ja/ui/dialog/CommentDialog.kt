package com.brivaza.translate_ja.ui.dialog

import android.view.View
import android.widget.Button
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.ActionClickListener
import com.drarorix.base.ui.BaseDialog

class CommentDialog : BaseDialog(R.layout.dialog_comment, null) {
    override fun onViewReady(view: View) {
        val dialog = this
        // The three buttons use three different listener types, given the arguments 5, 0 and 1.
        findView(dialog, R.id.btn_ok, Button::class.java).setOnClickListener(ActionClickListener(5, dialog))

        findView(dialog, R.id.btn_cancel, Button::class.java).setOnClickListener(
            DialogClickListener(dialog, 0))
        findView(dialog, R.id.btn_later, Button::class.java).setOnClickListener(
            com.brivaza.base.ui.dialogs.ActionClickListener(1, dialog))
    }
}
