/*
 * Invoked as a no-argument callback, it looks up the event for the IMG_TRANS_TIMES asset and
 * starts it through doEvent from the dialog's hosting activity. When no such event exists, it
 * shows a toast instead.
 */
package com.brivaza.translate_ja.ui.fragments

import android.widget.Toast
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog

internal class JoinEventAction(private val dialog: ConfirmDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        val found = EventRepo.findByType(AssetType.IMG_TRANS_TIMES)
        if (found != null) {
            // The cast requires the dialog's host to be a BaseActivity; any other host throws
            // ClassCastException.
            doEvent(dialog.requireActivity() as BaseActivity, found.event.id)
        } else {
            Toast.makeText(App.context, "活动暂时无法参加", Toast.LENGTH_SHORT).show()
        }
        return false
    }
}
