/*
 * Handles the buttons of two dialogs: kind 0 passes the typed code from an InputCodeDialog to its
 * onConfirm callback, and any other kind claims an award or offers a VIP purchase from an
 * ObtainAwardDialog. The dialog and data are cast per branch, so data must be the dialog's content
 * view for kind 0 and a nullable AwardEventItem otherwise.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import award.AwardEventItem
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.fragments.doEvent
import com.drarorix.base.ui.BaseDialog
import com.drarorix.base.utils.startActivityWithExtra

class DialogActionListener(private val dialog: BaseDialog, private val data:Any?, private val kind:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val customizer = dialog as InputCodeDialog 
                val content = data as View
                customizer.onConfirm?.invoke(content.findViewById<EditText>(R.id.et_input_code).text.toString())
                // Dismisses even when onConfirm is null.
                customizer.dismiss()
            }
            else -> {
                val customizer = dialog as ObtainAwardDialog
                val activity = customizer.requireActivity() as BaseActivity
                with(data as AwardEventItem?){
                    if (this != null) {
                        doEvent(activity,event.id)
                        customizer.requireView().findViewById<TextView>(R.id.tv_clam)
                            .isEnabled = false
                    } else {
                        // With no award item, a non-VIP user is sent to BuyCurrencyVipActivity,
                        // while a VIP user only sees the dialog close.
                        if (!UserManager.instance.getUserAsset().isVip())
                            customizer.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
                    }

                    customizer.dismiss()
                }

            }
        }
    }
}
