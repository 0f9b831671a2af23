/*
 * ConfirmDialog button callback that dismisses its dialog and always returns false.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.translate_ja.ui.dialog.ConfirmDialog

internal class OrcImgDismissCallback(private val dialog: ConfirmDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        dialog.dismiss()
        return false
    }
}
