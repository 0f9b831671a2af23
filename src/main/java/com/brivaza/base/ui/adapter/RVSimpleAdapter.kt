/*
 * Generic RecyclerView adapter over an in-memory items list. Holder creation goes to the
 * AdapterBinder, and binding goes to each BaseHolder. A full bind calls the overridable
 * onBindViewHolder(BaseHolder, Int), which calls bindData. A bind with payloads goes to
 * onBindPayloads instead. getItemViewType attaches this adapter to the binder on every call and
 * keeps the default view type.
 */
package com.brivaza.base.ui.adapter

import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterBinder
import com.brivaza.base.ui.dialogs.SelectListDialog

open class RVSimpleAdapter<DataType>(binder: SelectListDialog.SelectListBinder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val binder=binder as AdapterBinder<DataType>
    /**
     * Callers edit this list directly and must notify the adapter themselves, because getItemCount
     * reads its size.
     */
    val items= ArrayList<DataType>()

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun getItemViewType(position: Int): Int {
        binder.attachAdapter(this)
        return super.getItemViewType(position)
    }

    open fun onBindViewHolder(holder: BaseHolder<DataType>, position: Int) {
        holder.bindData(this,items[position])
    }

    /**
     * Subclasses that override this must call super, since that call routes binding to the
     * BaseHolder overload.
     */
    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as BaseHolder<DataType>, position)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return binder.createHolder(this,parent)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val holder= holder as BaseHolder<DataType>

        // An empty payload list means a full rebind.
        if(payloads.isEmpty()) onBindViewHolder(holder, position)
        else holder.onBindPayloads(this,items[position],position,payloads)
    }
}
