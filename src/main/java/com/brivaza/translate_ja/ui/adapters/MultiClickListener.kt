/*
 * Kind 0 casts owner to IndicatorAdapter and reports the position and view to clickListener. Any
 * other kind casts owner to SentenceListAdapter and sends that sentence to soundClickListener; a
 * mismatched owner throws ClassCastException.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View

class MultiClickListener(
    val position: Int,
    val kind: Int,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0-> {
                (owner as IndicatorAdapter).let {
                    it.clickListener?.onItemClick(position, v!!)
                }
            }
            else-> {
                (owner as SentenceListAdapter).let {
                    it.soundClickListener?.onValue(it.sentences[position])
                }
            }
        }

    }
}
