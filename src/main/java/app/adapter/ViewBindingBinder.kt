/*
 * Base binder that builds each view holder by inflating its ViewBinding through the
 * ViewBindingHost helper, using the parent's context. Both adapter methods are final, so
 * subclasses supply only the ViewBindingHost parts. Attaching an adapter does nothing.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.context.ViewBindingHost
import com.brivaza.base.ui.adapter.RVSimpleAdapter
import com.brivaza.base.ui.adapter.VBBinderCreateHolder

abstract class ViewBindingBinder<DataType, VB : ViewBinding> : AdapterBinder<DataType>,
    ViewBindingHost<VB> {

    //应用适配器
    final override fun attachAdapter(adapter: RVSimpleAdapter<DataType>) {
    }

    //创建holder
    final override fun createHolder(adapter: RVSimpleAdapter<DataType>, parent: ViewGroup): VBBinderCreateHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ViewBindingHost.ViewBindingInflater.inflate(this, layoutInflater, parent)
        // The binder is cast to an Any-typed form so that one holder type can carry binders of any
        // data type.
        return VBBinderCreateHolder(binding = binding, binder = (this as ViewBindingBinder<Any, ViewBinding>))
    }
}
