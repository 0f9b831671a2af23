/*
 * Handles a click on one item of a SelectedAdapter by updating the selection flags on the
 * adapter's items and redrawing the list. Nothing happens when the adapter is not selectable. The
 * position is fixed when the listener is created, so it must still match the item's index in
 * adapter.items when the click arrives.
 */
package app.adapter

import android.view.View
import com.brivaza.base.bean.SelectableItem
import com.brivaza.base.ui.adapter.BaseHolder
import com.brivaza.base.ui.adapter.SelectedAdapter

/**
 *
 * SelectClickListener adapter-item点击代理
 *
 */
class SelectClickListener<T>(
    val adapter: SelectedAdapter<T>,
    val holder: BaseHolder<SelectableItem<T>>,
    val position:Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.selectable) {
            val mode = adapter.mode.ordinal
            val data = adapter.items

            // Ordinal 0 selects only the clicked item and clears every other one. Ordinal 1
            // toggles the clicked item and leaves the rest as they were. Any other mode changes no
            // flags, but the full redraw below still runs.
            when (mode) {
                0 -> {
                    for ((index, value) in data.withIndex()) {
                        (value as SelectableItem<*>).nowDataIsSelected = index == position
                    }
                    adapter.itemClickListener?.invoke(position, data[position])
                }
                1 -> {
                    (data[position] as SelectableItem<*>).nowDataIsSelected = !(data[position] as SelectableItem<*>).nowDataIsSelected
                    adapter.itemClickListener?.invoke(position, data[position])
                }
                else -> {
                }
            }

            adapter.notifyDataSetChanged()
        }
    }

}
