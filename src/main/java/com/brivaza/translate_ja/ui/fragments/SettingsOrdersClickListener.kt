/*
 * Handles the orders entry: action 0 opens the orders screen when the user is logged in and
 * otherwise shows the login dialog, and any other value opens the profile.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.OrdersActivity
import com.brivaza.translate_ja.ui.dialog.LoginSelectDialog
import com.drarorix.base.utils.startActivityWithExtra

class SettingsOrdersClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val activity = fragment.requireActivity()
                if (!UserManager.isLoggedIn()) {
                    // Unlike the menu listener, this dialog uses the activity's support fragment
                    // manager rather than the fragment's child manager.
                    LoginSelectDialog().show(activity.supportFragmentManager, "login_select")
                } else {
                    activity.startActivityWithExtra(OrdersActivity::class.java)
                }
            }
            else -> fragment.openProfile()
        }
    }

}
