/*
 * Selects the clicked row, then rebinds all rows so that only its checkbox stays checked.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View

class SelectItemClickListener(
    val adapter: SelectListDialogAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        adapter.notifyDataSetChanged()
    }
}
