/*
 * Wires a language-and-asset bar to app state: a swap button whose enabled state the caller
 * chooses, two observers that refresh the language names and the user's coin and membership text,
 * and click listeners for the asset, reward-ad and coupon areas. Both observers use the fragment's
 * view lifecycle owner, so bind must run after the fragment's view exists.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import androidx.core.view.isVisible
import com.brivaza.base.ui.activity.ActivityClickListener
import com.brivaza.base.ui.base.ActionClickListener
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.ui.activites.DialogActionClickListener
import com.drarorix.base.manager.TransSettings
import kotlinx.android.synthetic.main.layout_trans_language.view.*

object TransLanguageController {
    fun bind(fragment: BaseFragment, view: View, switchEnable: Boolean) {
        with(view) {
            leftIv.setOnClickListener(SwapLanguageListener())
            // The swap listener is attached either way; switchEnable only decides whether clicks
            // reach it.
            leftIv.isEnabled = switchEnable
            TransSettings.languagePair.observe(fragment.viewLifecycleOwner) {
                from_lan_tv.text = it.src.chName
                to_lan_tv.text = it.target.chName
            }
            // the listener picks its action by the index passed first
            amount_ll.setOnClickListener(ActivityClickListener(8, fragment))
            UserManager.userAssetLiveData.observe(fragment.viewLifecycleOwner) {
                amount_tv.text = "${it.coin}"
                vip_tv.text = it.simpleVipInfo()
                // A permanent membership hides the whole asset container.
                container_asset.isVisible = !it.vipForever
            }
            rewardads_ll.setOnClickListener(ActionClickListener(6, fragment))

            coupons_ll.setOnClickListener(DialogActionClickListener(DialogActionClickListener.BUY_CURRENCY_ACTION, fragment))
        }
    }
}
