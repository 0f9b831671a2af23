/*
 * Handles the award and profile entries of SettingsFragment: action 0 shows the event list dialog,
 * and any other value opens the profile.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import com.brivaza.translate_ja.ui.dialog.EventListDialog

class SettingsAwardClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> EventListDialog.EventListDialogFactory.create().show(fragment.childFragmentManager, "awardList")
            else -> fragment.openProfile()
        }
    }
}
