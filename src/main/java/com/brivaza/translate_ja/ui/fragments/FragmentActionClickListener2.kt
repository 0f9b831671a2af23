/*
 * Routes clicks from several fragments to one of five behaviours, chosen by the action code fixed
 * at construction. Every branch except 3 first casts the fragment to the type it expects, so
 * pairing a code with the wrong fragment throws ClassCastException only at click time. Each branch
 * either opens another screen (image selector, history or purchase) or hides the VIP banner in
 * place.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.BuyCurrencyVipActivity
import com.brivaza.translate_ja.ui.activites.TransHistoryActivity
import com.drarorix.base.img.ImageSelector
import com.drarorix.base.utils.startActivityWithExtra

class FragmentActionClickListener2(
    private val fragment: BaseViewFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment as TransEditFragment
                // startOcr is called at click time, before the selector appears, and its return
                // value is wrapped in the selector callback.
                ImageSelector.showSelector(
                    fragment.requireActivity(),
                    TransImageSelectCallback(
                        fragment.startOcr()
                    )
                )
            }
            1 -> {
                fragment as SettingsFragment
                // The safe call on activity makes the click do nothing when the fragment is
                // detached, whereas the requireActivity and requireView calls in other branches
                // would throw.
                fragment.activity?.startActivityWithExtra(TransHistoryActivity::class.java, false)
            }
            2 -> {
                fragment as TabRomajiFragment
                val vipContainer = fragment.requireView().findViewById<ConstraintLayout>(R.id.vipContainer)
                // Setting it to GONE also frees its layout space, and nothing in this class shows
                // it again.
                vipContainer.isGone = true
            }

            3 -> {
                // the text tab's history entry (on its edit screen)
                fragment.activity?.startActivityWithExtra(TransHistoryActivity::class.java, false)
            }
            else -> {
                // Every code other than 0 to 3 reaches this branch, negative values included.
                fragment as TransResultFragment
                fragment.requireActivity().startActivityWithExtra(BuyCurrencyVipActivity::class.java)
            }
        }
    }
}
