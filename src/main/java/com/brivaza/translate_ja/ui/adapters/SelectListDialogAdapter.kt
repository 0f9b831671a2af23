/*
 * Shows a single-choice list of strings. Each row has a text and a checkbox that is checked only
 * where the position equals selectedIndex, and tapping a row moves selectedIndex there and rebinds
 * the whole list.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.R

// The constructor argument is not used; the selection starts at selectedIndex (the first item
// unless the caller sets it).
class SelectListDialogAdapter (@Suppress("UNUSED_PARAMETER") initialIndex: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the list first asks for a count, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<String>
    var selectedIndex: Int = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SelectListDialogAdapterHolder
        val item = items[position]
        // An index outside 0..items.size-1 leaves every box unchecked.
        val isSelected = selectedIndex == position
        holder.itemView.findViewById<TextView>(R.id.txt_item).text = item
        holder.itemView.findViewById<CheckBox>(R.id.cb_item).isChecked = isSelected
        holder.itemView.setOnClickListener(SelectItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectListDialogAdapterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent,false))
    }
}
