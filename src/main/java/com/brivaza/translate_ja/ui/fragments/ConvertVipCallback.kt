/*
 * A confirm-dialog callback that opens BuyCurrencyVipActivity from the dialog's activity and
 * always returns false.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.drarorix.base.utils.startActivityWithExtra

internal class ConvertVipCallback(private val dialog: ConfirmDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        dialog.requireActivity().startActivityWithExtra(
            BuyCurrencyVipActivity::class.java
        )
        return false
    }
}
