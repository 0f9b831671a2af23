/*
 * Adapter of SelectableItem rows that installs a SelectClickListener on each row view after
 * binding it. The listener is built from this adapter, the holder and the bound position. MODE
 * records the selection mode, and editMode is true for SINGLE and MULTIPLE.
 */
package com.brivaza.base.ui.adapter

import app.adapter.SelectClickListener
import com.brivaza.base.bean.SelectableItem
import com.brivaza.base.ui.dialogs.SelectListDialog

class SelectedAdapter<T>(val mode: MODE, binder:SelectListDialog.SelectListBinder):RVSimpleAdapter<SelectableItem<T>>(binder) {

    enum class MODE(val editMode:Boolean){
        SINGLE(true),
        MULTIPLE(true),
        NONE(false);
    }

    var itemClickListener: ((Int, SelectableItem<T>) -> Unit)?=null

    val selectable: Boolean = true

    final override fun onBindViewHolder(holder: BaseHolder<SelectableItem<T>>, position: Int) {
        holder.bindData(this,items[position])
        // The listener is replaced on every bind, so it always carries the row's latest position.
        holder.itemView.setOnClickListener(SelectClickListener(this,holder,position))
    }
}
