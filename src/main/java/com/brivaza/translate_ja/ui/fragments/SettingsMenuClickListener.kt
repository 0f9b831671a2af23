/*
 * Handles two settings menu entries. Action 0 opens coupons for logged-in users and otherwise
 * shows a login selection dialog; any other value opens the VIP purchase screen without a login
 * check.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.activites.CouponsActivity
import com.brivaza.translate_ja.ui.dialog.LoginSelectDialog
import com.drarorix.base.utils.startActivityWithExtra

class SettingsMenuClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                // Login state is checked on every click, so logging in while the screen is open
                // takes effect on the next tap.
                if (!UserManager.isLoggedIn()) {
                    LoginSelectDialog().show(fragment.childFragmentManager, "login_select")
                } else {
                    fragment.requireActivity().startActivityWithExtra(CouponsActivity::class.java)
                }
            }
            else -> fragment.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
        }
    }
}
