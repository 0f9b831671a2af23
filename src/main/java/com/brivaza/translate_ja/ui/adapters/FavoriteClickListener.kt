/*
 * On click, passes the history entry at the captured position to onFavoriteClick, if set.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View

class FavoriteClickListener(
    val adapter: HistoryAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onFavoriteClick?.invoke(
            adapter.histories[position]
        )
    }
}
