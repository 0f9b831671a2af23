/*
 * On click, reads the title at the captured position from adapter.titles and passes it to
 * titleListener.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View

class DailyTitleClickListener (
    val adapter: DailyTitleAdapter,
    val position: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.titleListener?.onValue(adapter.titles[position])
    }
}
