/*
 * Holds a title row; the adapter finds its TextView itself.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DailyTitleHolder(view: View) : RecyclerView.ViewHolder(view)
