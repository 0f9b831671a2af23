/*
 * A confirm-dialog callback that looks up the award for the CONVERT_MARKER_TIMES asset type in
 * EventRepo. When an award is found, it asks the host BaseActivity to run that award's event;
 * otherwise it shows a short toast.
 */
package com.brivaza.translate_ja.ui.fragments

import android.widget.Toast
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog

internal class ConvertEventCallback(private val dialog: ConfirmDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        val assetType = AssetType.CONVERT_MARKER_TIMES
        when (val award = EventRepo.findByType(assetType)) {
            null -> Toast.makeText(App.context, "领取罗马音的任务暂时没有了，请稍后再试~", Toast.LENGTH_SHORT).show()
            else -> (dialog.requireActivity() as BaseActivity).tryDoEvent(award.event.id)
        }
        // Returns false whichever branch ran.
        return false
    }
}
