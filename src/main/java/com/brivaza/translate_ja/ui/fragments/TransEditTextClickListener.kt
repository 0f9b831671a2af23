/*
 * Forwards a click to the edit fragment's trans method, using the text fixed when the listener was
 * built.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View

class TransEditTextClickListener(
    private val fragment: TransEditFragment,
    private val text: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.trans(text)
    }
}
