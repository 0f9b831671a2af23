/*
 * Row holder for the select-list dialog. It fills an ItemDialogSelectListBinding from a
 * SelectableItem of strings, using the binder owner's converter for the label and showing the
 * check box only for selected items.
 */
package com.brivaza.base.ui.adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import app.adapter.ViewBindingBinder
import com.brivaza.base.bean.SelectableItem
import com.brivaza.base.databinding.ItemDialogSelectListBinding
import com.brivaza.base.ui.dialogs.SelectListDialog

class VBBinderCreateHolder(binding:ViewBinding,val binder: ViewBindingBinder<Any, ViewBinding>):VBHolder<Any,ViewBinding>(binding) {

    override fun bindData(adapter: RVSimpleAdapter<Any>, data: Any) {
        // Precondition: the binder is a SelectListBinder, the data a SelectableItem and the
        // binding an ItemDialogSelectListBinding; any other type throws ClassCastException at
        // these casts.
        val labelFunction = binder as SelectListDialog.SelectListBinder
        data as SelectableItem<String>
        binding as ItemDialogSelectListBinding
        binding.tvSelectItem.text=labelFunction.owner.converter(data.value)
        // GONE rather than INVISIBLE also frees the box's space in unselected rows.
        binding.cbSelectItem.visibility=if(data.selected) View.VISIBLE else View.GONE
    }

    override fun onBindPayloads(adapter: RVSimpleAdapter<Any>, data: Any, position: Int, payloads: List<Any>) {
        super.onBindPayloads(adapter, data, position, payloads)
    }
}
