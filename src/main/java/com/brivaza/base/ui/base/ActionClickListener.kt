/*
 * Turns a click into one action picked by the integer type, with target cast to the class that
 * branch expects. A target of another class makes the cast throw ClassCastException at click time,
 * so each type code must be paired with a matching target when the listener is built.
 */
package com.brivaza.base.ui.base

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.activites.DailyListActivity
import com.brivaza.translate_ja.ui.activites.OrdersActivity
import com.brivaza.translate_ja.ui.activites.TransSettingActivity
import com.brivaza.translate_ja.vms.OrdersVm
import com.brivaza.translate_ja.ui.dialog.EventListDialog
import com.brivaza.translate_ja.ui.dialog.MinorAgreeDialog
import com.drarorix.base.utils.startActivityWithExtra

/**
 * type selects the branch in onClick; any code without its own branch falls to else, which
 * finishes target as com.drarorix.base.ui.BaseActivity.
 */
class ActionClickListener(val type:Int,val target: Any):View.OnClickListener {

    override fun onClick(view: View) {
        when(type){
            0-> {
                (target as BaseActivity).finish()
            }

            5-> {
                (target as MinorAgreeDialog).apply {
                    // actionClick gets true; a true result keeps the dialog open, a false one
                    // dismisses it.
                    if (!actionClick.invoke(true)) {
                        dismiss()
                    }
                }
            }

            6-> {
                (target as BaseFragment).apply {
                    // Uses the fragment's child manager so the dialog is tied to that fragment,
                    // under the tag awardList.
                    EventListDialog.EventListDialogFactory.create().show(childFragmentManager, "awardList")
                }
            }


            1-> {
                (target as BuyCurrencyVipActivity).apply {
                    // Inverts the current selection of the VIP image.
                    findViewById<ImageView>(R.id.img_vip).isSelected = !findViewById<ImageView>(R.id.img_vip).isSelected
                }
            }

            2-> {
                (target as DailyListActivity).apply {
                    finish()
                }
            }

            3-> {
                (target as OrdersActivity).apply {
                    // ViewModelProvider(this) returns the activity-scoped OrdersVm, creating it on
                    // first use, so repeated clicks reload on the same instance.
                    ViewModelProvider(this)[OrdersVm::class.java].loadOrders(false)
                }
            }
            4-> {
                (target as TransSettingActivity).apply {
                    startActivityWithExtra(BuyCurrencyVipActivity::class.java)
                }
            }

            else-> {
                (target as com.drarorix.base.ui.BaseActivity).finish()
            }
        }
    }

}

typealias BaseActionClickListener = ActionClickListener
