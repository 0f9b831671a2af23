/*
 * After each edit, updates a hint under the romaji input that shows the current length against a
 * 400-character suggestion, turning it red once the length exceeds 400.
 */
package com.brivaza.translate_ja.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.brivaza.translate_ja.R
import com.drarorix.base.utils.getColorCompat

class RomajiCharCountWatcher(private val fragment: TabRomajiFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as length 0.
        val len  = editable?.length ?: 0
        fragment.requireView().findViewById<TextView>(R.id.char_count_hint).text = "\u5efa\u8bae\u4e0d\u591a\u4e8e400\u5b57/${len}"
        // Exactly 400 keeps the accent color; 401 turns the hint red.
        if (len > 400) {
            fragment.requireView().findViewById<TextView>(R.id.char_count_hint).setTextColor(getColorCompat(R.color.red))
        } else {
            fragment.requireView().findViewById<TextView>(R.id.char_count_hint).setTextColor(getColorCompat(R.color.colorAccent))
        }
    }
}
