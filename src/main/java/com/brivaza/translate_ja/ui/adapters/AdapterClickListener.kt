package com.brivaza.translate_ja.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.base.utils.RVSampleAdapter

/**
 * Kind 0 expects a HistoryAdapter and sends the row to onDeleteClick; any other kind expects an
 * RVSampleAdapter and passes both position and item.
 */
class AdapterClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val runAdapter = adapter as HistoryAdapter
                runAdapter.onDeleteClick?.invoke(runAdapter.histories[position])
            }
            else -> {
                val runAdapter = adapter as RVSampleAdapter<Any?>
                runAdapter.onItemClickListener?.invoke(position, runAdapter.items[position])
            }
        }
    }
}
