/*
 * Runs a click action chosen by an integer type, casting the activity to the class that type
 * expects. The actions open phone binding, run the coin event, reload the coupon list, or, for any
 * other type, open registration.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.fragments.doEvent
import com.drarorix.base.utils.startActivityWithExtra

class ActivityClickListener(private val activity: JAActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        when (type) {

            0 -> with(activity as UserInfoActivity) {

                startActivityWithExtra(BindPhoneActivity::class.java)
            }

            1 -> with(activity as BuyCoinVipActivity) {

                // If no event matches the coin flag, the click does nothing.
                EventRepo.findByFlag(AssetType.COIN.commenEventFlag)?.let { doEvent(this, it.prop.id) }
            }

            2 -> with(activity as CouponsActivity) {

                this.getVm().loadList()
            }

            else -> with(activity as LoginActivity) {

                startActivityWithExtra(RegisterActivity::class.java)
            }
        }
    }
}
