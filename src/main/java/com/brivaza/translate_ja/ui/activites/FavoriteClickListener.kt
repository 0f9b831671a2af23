package com.brivaza.translate_ja.ui.activites

import android.view.View
import kotlin.jvm.internal.Ref

class FavoriteClickListener(
    private val activity: TransHistoryActivity,
    private val favorite: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The favorite flag is read when clicked, so later changes to the reference take effect.
        activity.historyVm.deleteAll(favorite.element)
    }
}
