/*
 * Fills a VIP privileges dialog. The OK and close buttons each get a listener built with the code
 * 1. One row is inflated into the ll_privileges container for each entry in
 * VipPrivilegesController.PRIVILEGES, showing that entry's info text.
 */
package com.brivaza.translate_ja.ui.fragments

import android.widget.LinearLayout
import android.widget.TextView
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.viewcontroller.VipPrivilegesController

class DialogVipPrivilegesFragment : BaseViewFragment(R.layout.dialog_vip_privileges) {
    var callback: (() -> Unit)? = null

    override fun onInitData() {
        requireView().findViewById<TextView>(R.id.btn_ok)
            .setOnClickListener(MultiActionClickListener(1, this@DialogVipPrivilegesFragment))
        requireView().findViewById<TextView>(R.id.tv_close)
            .setOnClickListener(FragmentButtonClickListener(this@DialogVipPrivilegesFragment, 1))
        VipPrivilegesController.PRIVILEGES
            .map { it.info }
            .forEach {
                // Inflating against the container with attachToRoot set to false gives the row the
                // container's layout params without attaching it. The row is attached by the
                // explicit addView below; attaching it twice would throw because the view would
                // already have a parent.
                layoutInflater.inflate(
                    R.layout.item_vip_privileges,
                    requireView().findViewById<LinearLayout>(R.id.ll_privileges), false
                ).apply {
                    findViewById<TextView>(R.id.tx_privilege).text = it
                    requireView().findViewById<LinearLayout>(R.id.ll_privileges).addView(this)
                }
            }
    }
}
