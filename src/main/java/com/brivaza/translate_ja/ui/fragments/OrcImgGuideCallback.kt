/*
 * ConfirmDialog button callback that opens TransImgGuideActivity from the host activity of the
 * dialog, then dismisses it and returns false.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.translate_ja.ui.activites.TransImgGuideActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.drarorix.base.utils.startActivityWithExtra

internal class OrcImgGuideCallback(private val dialog: ConfirmDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        dialog.requireActivity().startActivityWithExtra(TransImgGuideActivity::class.java)
        dialog.dismiss()
        return false
    }
}
