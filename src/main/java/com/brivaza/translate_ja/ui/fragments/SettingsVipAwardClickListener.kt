/*
 * Handles the VIP and award entries of SettingsFragment, the reverse of
 * SettingsAwardClickListener: action 0 opens the VIP purchase screen, and any other value shows
 * the event list dialog under the tag awardList.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.dialog.EventListDialog
import com.drarorix.base.utils.startActivityWithExtra

class SettingsVipAwardClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
            else -> EventListDialog.EventListDialogFactory.create().show(fragment.childFragmentManager, "awardList")
        }
    }
}
