/*
 * Base row holder whose subclasses bind a whole item in bindData and may override onBindPayloads,
 * which is empty by default, for partial updates.
 */
package com.brivaza.base.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseHolder<T>(view: View?) : RecyclerView.ViewHolder(view!!) {

    abstract fun bindData(adapter: RVSimpleAdapter<T>, data: T)
    open fun onBindPayloads(adapter: RVSimpleAdapter<T>, data:T, position:Int, payloads:List<Any>){}
}
