/*
 * Opens BuyCurrencyVipActivity from the confirm dialog's host activity and returns false;
 * requireActivity throws if the dialog is detached.
 */
package com.brivaza.translate_ja.ui.activites

import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.drarorix.base.utils.startActivityWithExtra

internal class VipPurchaseCallback(private val dialog: ConfirmDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        val activity = dialog.requireActivity()
        activity.startActivityWithExtra(BuyCurrencyVipActivity::class.java)
        return false
    }
}
