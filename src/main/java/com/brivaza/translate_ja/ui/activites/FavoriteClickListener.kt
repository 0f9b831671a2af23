/*
 * Asks the history view model to delete all entries, passing the favorite flag fixed at
 * construction.
 */
package com.brivaza.translate_ja.ui.activites

import android.view.View

class FavoriteClickListener(
    private val activity: TransHistoryActivity,
    private val favorite: Boolean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.historyVm.deleteAll(favorite)
    }
}
