/*
 * Opens BuyCurrencyVipActivity from the activity that hosts the given ConfirmDialog when invoked
 * as a no-argument callback.
 */
package com.brivaza.translate_ja.ui.fragments

import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.drarorix.base.utils.startActivityWithExtra

internal class BuyVipAction(private val dialog: ConfirmDialog) : () -> Boolean {
    override fun invoke(): Boolean {
        dialog.requireActivity().startActivityWithExtra(
            BuyCurrencyVipActivity::class.java
        )
        // Returns false on every call, whether or not the activity started.
        return false
    }
}
