/*
 * On click, passes the award event's prop id to tryDoEvent on the hosting BaseActivity, then
 * dismisses the daily check dialog; event must be non-null.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.View
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.translate_ja.ui.fragments.tryDoEvent
import award.AwardEventItem

class DoneEventClickListener(
    private val dialog: CheckDailyDialog,
    private val event: AwardEventItem?) : View.OnClickListener{

    override fun onClick(view: View) {
        (dialog.requireActivity() as BaseActivity).tryDoEvent(event!!.prop.id)
        dialog.dismiss()
    }
}
