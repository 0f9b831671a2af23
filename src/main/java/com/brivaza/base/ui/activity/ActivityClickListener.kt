/*
 * Turns a view click into one of several screen actions, chosen by the integer kind, after casting
 * the stored target to the type that action needs. Each kind belongs with one target type. A
 * caller must build the listener with a matching pair, or the cast throws ClassCastException when
 * the view is clicked. Kinds 0 through 8 have fixed actions, and any other kind finishes the
 * target as an activity.
 */
package com.brivaza.base.ui.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.resposites.sso.PayChannel
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.activites.LoginActivity
import com.brivaza.translate_ja.ui.activites.VisitorInfoActivity
import com.brivaza.translate_ja.ui.dialog.LoginSelectDialog
import com.brivaza.translate_ja.ui.dialog.PayChannelDialog
import com.brivaza.translate_ja.ui.dialog.UpdateDialog
import com.brivaza.translate_ja.ui.fragments.tryDoEvent
import com.brivaza.translate_ja.ui.fragments.TransEditFragment
import com.brivaza.translate_ja.utils.CustomerServiceHelper
import com.brivaza.translate_ja.vms.LoginActivityVm

/**
 * kind selects the branch in onClick and target is the object that branch acts on; the pairing is
 * not checked until a click happens.
 */
class ActivityClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // WebViewActivity builds this listener with defaultCode (0) and itself, so its
                // back icon closes the page.
                val func = target as WebViewActivity
                func.finish()
            }

            1 -> {
                val activity = target as BuyCurrencyVipActivity
                CustomerServiceHelper.openCustomerService(activity)
            }

            2 -> {
                val func = target as LoginActivity
                // A provider scoped to the activity gives the activity's view model, so each click
                // toggles one shared flag.
                val loginViewModel = ViewModelProvider(func)[LoginActivityVm::class.java]
                // Flips the flag: false becomes true, while true or null becomes false, because
                // null == false evaluates to false.
                loginViewModel.agreementChecked.value = loginViewModel.agreementChecked.value == false
            }

            3 -> {
                val activity = target as VisitorInfoActivity
                val dialog = LoginSelectDialog()
                dialog.show(activity.supportFragmentManager, "login_select")
            }

            4 -> {
                val dialog = target as LoginSelectDialog
                dialog.dismiss()
            }

            5 -> {
                val dialog = target as PayChannelDialog
                // Reports ALIPAY to the callback before dismissing; if no callback is set, the ?.
                // call skips it and the dialog still closes.
                dialog.onChannelSelected?.invoke(PayChannel.ALIPAY)
                dialog.dismiss()
            }

            6 -> {
                val dialog = target as UpdateDialog
                dialog.dismiss()
            }

            7 -> {
                val fragment = target as TransEditFragment
                // If the fragment has no activity, null is cast to InputMethodManager and the cast
                // throws.
                val imm = fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view = fragment.requireView().findViewById<EditText>(R.id.et_input)
                // The keyboard is hidden before the fragment closes, while the EditText and its
                // window token still exist; requireView throws if the fragment has no view.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                fragment.closeSelf(false)
            }

            8 -> {
                val fragment = target as BaseFragment
                val event =
                    EventRepo.findByFlag(AssetType.COIN.commenEventFlag)
                if (event != null) {
                    (fragment.activity as BaseActivity).tryDoEvent(event.prop.id)
                } else {
                    // With no event found, the user sees a short toast instead.
                    Toast.makeText(fragment.requireContext(), "活动暂时未开放", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                // Fallback for every unlisted kind: target must be an activity of this
                // BaseActivity type.
                val activity = target as com.drarorix.base.ui.BaseActivity
                activity.finish()
            }

        }
    }
}
