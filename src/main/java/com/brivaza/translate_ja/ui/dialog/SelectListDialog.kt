/*
 * Shows a titled single-choice list. Callers set title, items, selectedIndex and onSelected before
 * showing it, and onViewReady copies these into a SelectListDialogAdapter shown in a vertical
 * RecyclerView. Confirm hands that adapter to ListItemClickListener, and cancel goes through
 * DialogActionClickListener.
 */
package com.brivaza.translate_ja.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.ui.activites.DialogActionClickListener
import com.brivaza.translate_ja.ui.adapters.SelectListDialogAdapter
import com.drarorix.base.ui.BaseDialog

class SelectListDialog : BaseDialog(
    R.layout.dialog_select_list, null
) {
    var title: String = ""
    var items: List<String> = emptyList()
    var onSelected: ((Int) -> Unit)? = null
    var selectedIndex: Int = -1

    override fun onViewReady(view: View) {
        // The dialog's values are copied to locals first because inside the apply block below,
        // items and selectedIndex refer to the adapter's own properties rather than the dialog's.
        val list = items
        val index = selectedIndex
        val adapter = SelectListDialogAdapter(index).apply {
            items = list
            selectedIndex = index
        }
        view.findViewById<TextView>(R.id.tvSelectTitle).text = title
        view.findViewById<RecyclerView>(R.id.rvList).apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(this@SelectListDialog.requireContext())
        }
        view.findViewById<TextView>(R.id.btnSelectConfirm).setOnClickListener(
            ListItemClickListener(0, this, adapter))

        view.findViewById<TextView>(R.id.btnSelectCancel).setOnClickListener(
            DialogActionClickListener(DialogActionClickListener.SELECT_LIST_LEFT, this)
        )
    }
}
