/*
 * Runs as a no-argument dialog callback. It looks up the event for
 * AssetType.ADVANCED_SETTING_DURATION and passes its prop id to doEvent, or shows a short toast
 * when no such event exists.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.Toast
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.fragments.doEvent

internal class EventJoinCallback(private val dialog: ConfirmDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        val eventItem = EventRepo.findByType(AssetType.ADVANCED_SETTING_DURATION)
        if (eventItem != null) {
            // requireActivity throws if the dialog is detached, and the cast fails unless the host
            // is a BaseActivity.
            val activity = dialog.requireActivity() as BaseActivity
            doEvent(activity, eventItem.prop.id)
        } else {
            Toast.makeText(App.context, "活动暂时无法参加", Toast.LENGTH_SHORT).show()
        }
        return false
    }
}
