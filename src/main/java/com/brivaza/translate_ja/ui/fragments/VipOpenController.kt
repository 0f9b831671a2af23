package com.brivaza.translate_ja.ui.fragments

import android.app.Activity
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.drarorix.base.utils.startActivityWithExtra

/**
 * Opens the VIP purchase page. Returns true when the page was started.
 */
object VipOpenController {
    fun showVipWebPage(activity: Activity, from: Int): Boolean {
        if (activity.isFinishing) return false
        activity.startActivityWithExtra(BuyCurrencyVipActivity::class.java)
        return true
    }
}
