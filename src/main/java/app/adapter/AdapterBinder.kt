/*
 * Declares what a binder supplies to an RVSimpleAdapter: a view holder built for a parent
 * ViewGroup, and a hook that receives the adapter itself.
 */
package app.adapter

import android.view.ViewGroup
import com.brivaza.base.ui.adapter.RVSimpleAdapter
import com.brivaza.base.ui.adapter.VBBinderCreateHolder

/**
 *
 * AdapterBinder RVAdapter-Binder
 *
 */
interface AdapterBinder<D> {

    fun createHolder(adapter: RVSimpleAdapter<D>, parent: ViewGroup): VBBinderCreateHolder

    fun attachAdapter(adapter: RVSimpleAdapter<D>)
}
