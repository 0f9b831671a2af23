/*
 * Holds a sentence row; the adapter finds its views itself.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SentenceListHolder(view: View) : RecyclerView.ViewHolder(view)
