/*
 * Keeps the row's root view so the adapter can look up its children.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HistoryHolder(
    val rootView: View
) : RecyclerView.ViewHolder(rootView)
