/*
 * Receives a tapped tab's index and its title view.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View

interface OnItemClickListener {
    fun onItemClick(index: Int, view: View)
}
