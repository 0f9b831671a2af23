/*
 * Handles settings clicks: action 0 opens the translation history screen, skipped when the
 * fragment has no activity, and any other value calls openProfileOrLogin.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import com.brivaza.translate_ja.ui.activites.TransHistoryActivity
import com.drarorix.base.utils.startActivityWithExtra

class SettingsHistoryClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.activity?.startActivityWithExtra(TransHistoryActivity::class.java, true)
            else -> fragment.openProfileOrLogin()
        }
    }
}
