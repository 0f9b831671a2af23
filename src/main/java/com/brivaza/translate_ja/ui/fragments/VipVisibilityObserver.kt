/*
 * Updates the image screen's VIP banner each time the observed UserAsset changes. When isVip is
 * true the banner is set to gone; otherwise it is made visible. requireView throws if the fragment
 * has no view.
 */
package com.brivaza.translate_ja.ui.fragments

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.model.UserAsset

class VipVisibilityObserver(
    private val fragment: TransImageFragment
) : Observer<UserAsset> {
    override fun onChanged(t: UserAsset) {
        fragment.requireView().findViewById<ConstraintLayout>(R.id.vipContainer).isGone = t.isVip()
    }
}
