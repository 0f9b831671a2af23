/*
 * On click, passes the history entry at the captured position to itemClickListener, if set.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View

class HistoryItemClickListener(
    val adapter: HistoryAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.itemClickListener?.onValue(adapter.histories[position])
    }
}
