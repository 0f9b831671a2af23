/*
 * Generic RecyclerView adapter that inflates one layout for every row and lets holderFactory wrap
 * the inflated view in a SampleHolder. It binds each item through bind and reports taps through
 * onItemClickListener. setData replaces the whole list and redraws every row.
 */
package com.drarorix.base.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class RVSampleAdapter<T>(@LayoutRes layoutRes:Int,val holderFactory: (viewType: Int, v: View) -> SampleHolder<T>) : RecyclerView.Adapter<SampleHolder<T>>(){

    public var onItemClickListener: ((Int, T) -> Unit)? = null

    val viewCreator: (parent: ViewGroup) -> View = {
        LayoutInflater.from(it.context).inflate(layoutRes, it, false)
    }
     public val items= mutableListOf<T>()
    fun setData(datas: List<T>) {
        items.clear()
        items.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
    override fun onBindViewHolder(holder: SampleHolder<T>, i: Int) {
        holder.bind(i, items[i])
        holder.itemView.setOnClickListener {
            // Reads items[i] at click time, using the position captured when the row was bound.
            onItemClickListener?.invoke(i, items[i])
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SampleHolder<T> {
        return holderFactory.invoke(i, viewCreator.invoke(parent))
    }

}
