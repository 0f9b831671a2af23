/*
 * Handles item clicks in two places: kind 0 confirms a choice in a SelectListDialog, and any other
 * kind opens TextFullViewActivity to show a translation's target text. The activity's extras
 * travel through App.pendingExtras rather than the Intent.
 */
package com.brivaza.translate_ja.ui.dialog

import android.content.Intent
import android.view.View
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.ui.activites.TextFullViewActivity
import com.brivaza.translate_ja.ui.adapters.SelectListDialogAdapter
import com.drarorix.base.trans.base.TextTransRest

class ListItemClickListener(private val kind: Int, private val owner: Any, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val customizer = owner as SelectListDialog
                customizer.apply {
                    val selected =
                        (target as SelectListDialogAdapter).selectedIndex
                    // Inside apply, selectedIndex is the dialog's own value, so onSelected fires
                    // only when the adapter's selection differs from it; for example, 2 against 2
                    // just closes the dialog.
                    if (selectedIndex != selected) onSelected?.invoke(selected)
                    dismiss()
                }
            }
            else->{
                val wrapper = owner as View
                val transResult = target as TextTransRest
                val context = wrapper.context
                val targetText =  transResult.targetText
                val language = transResult.transLanguage.target
                val intent = Intent(context, TextFullViewActivity::class.java)
                App.getInstance()
                // The activity reads its extras from App's map, keyed by its class
                val key = TextFullViewActivity::class
                // The text and language keys carry the translated text and its target language.
                val extras = mapOf("text" to targetText, "language" to language)
                App.pendingExtras.remove(key)
                App.pendingExtras.put(key, extras)
                context.startActivity(intent)
            }
        }

    }
}
