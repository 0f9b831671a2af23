/*
 * A three-button dialog using the base class's default setup, since its config is null. Each
 * button gets a listener built from a numeric code and the dialog: ok uses 5, cancel 0 and later
 * 1.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.View
import android.widget.Button
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.ActionClickListener
import com.drarorix.base.ui.BaseDialog

class CommentDialog : BaseDialog(R.layout.dialog_comment, null) {
    override fun onViewReady(view: View) {
        val dialog = this
        dialog.requireView().findViewById<Button>(R.id.btn_ok).setOnClickListener(ActionClickListener(5, dialog))

        dialog.requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener(
            DialogClickListener(dialog, 0))
        // This listener comes from the base dialogs package, not the activities package used for
        // the ok button.
        dialog.requireView().findViewById<Button>(R.id.btn_later).setOnClickListener(
            com.brivaza.base.ui.dialogs.ActionClickListener(1, dialog))
    }
}
