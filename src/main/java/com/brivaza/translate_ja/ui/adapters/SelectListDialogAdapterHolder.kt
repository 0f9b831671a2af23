/*
 * Holds a text-and-checkbox row; the adapter finds both views itself.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SelectListDialogAdapterHolder(view: View) : RecyclerView.ViewHolder(view)
