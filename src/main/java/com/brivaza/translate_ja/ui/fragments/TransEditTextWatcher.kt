/*
 * Keeps the edit screen's character counter and both translate buttons in step with the input
 * after every change. The two earlier callbacks are left empty, so all the work happens in
 * afterTextChanged.
 */
package com.brivaza.translate_ja.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.brivaza.translate_ja.R

class TransEditTextWatcher(private val fragment: TransEditFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Shows the length against a 500 limit, so 12 characters read 12/500, and a null Editable
        // counts as 0.
        fragment.requireView().findViewById<TextView>(R.id.charLength).text =
            "${s?.length ?: 0}/500"
        val input =
            fragment.requireView().findViewById<EditText>(R.id.et_input).text.toString()

        // Both direction buttons are enabled together whenever the box holds any text, even only
        // spaces, and both are disabled when it is empty.
        if (input.isNotEmpty()) {
            fragment.requireView().findViewById<TextView>(R.id.transFromJa).isEnabled = true
            fragment.requireView().findViewById<TextView>(R.id.transFromZh).isEnabled = true
        } else {
            fragment.requireView().findViewById<TextView>(R.id.transFromJa).isEnabled = false
            fragment.requireView().findViewById<TextView>(R.id.transFromZh).isEnabled = false
        }
    }
}
