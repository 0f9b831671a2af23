/*
 * On click, passes the sentence item at the captured position to itemClickListener, if set.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View

class SentenceItemClickListener(
    val adapter: SentenceListAdapter,
    val position: Int
): View.OnClickListener{
    override fun onClick(v: View?) {
        adapter.itemClickListener?.onValue(adapter.sentences[position])
    }
}
