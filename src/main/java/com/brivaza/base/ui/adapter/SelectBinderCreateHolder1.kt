/*
 * Declares a VBHolder for SelectableItem<Any> rows whose bindData treats the adapter it receives
 * as a SelectedAdapter.
 */
package com.brivaza.base.ui.adapter

import androidx.viewbinding.ViewBinding
import com.brivaza.base.bean.SelectableItem

class SelectBinderCreateHolder1 protected constructor():VBHolder<SelectableItem<Any>,ViewBinding>(null!!) {
    override fun bindData(adapter: RVSimpleAdapter<SelectableItem<Any>>, data: SelectableItem<Any>) {
        val adapter=adapter as SelectedAdapter<*>
        throw NullPointerException()
    }
}
