/*
 * Shows a short toast on click while the edit fragment has an activity, and does nothing once it
 * is detached.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import android.widget.Toast

class SettingsClickListener(private val fragment: TransEditFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.also {
            Toast.makeText(it, "打开设置界面", Toast.LENGTH_SHORT).show()
        }
    }
}
