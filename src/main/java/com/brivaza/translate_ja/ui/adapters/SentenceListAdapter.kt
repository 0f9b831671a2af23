/*
 * Lists daily sentences, each row showing the source text, its translation and a favourite icon
 * selected from item.selected. A row click goes to itemClickListener, and a favourite-icon click
 * goes through MultiClickListener kind 1 to soundClickListener. Both pass the SentenceItem at the
 * bound position, read from sentences when clicked.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.R

class SentenceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    var sentences: List<SentenceItem> = listOf()
    var itemClickListener: ValueCallback<SentenceItem>? = null
    var soundClickListener: ValueCallback<SentenceItem>? = null

    override fun getItemCount(): Int {
        return sentences.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SentenceListHolder
        val item = sentences[position]
        val sentence = item.sentence
        holder.itemView.findViewById<TextView>(R.id.txt_original).text = sentence.src
        holder.itemView.findViewById<TextView>(R.id.txt_original_translated).text = sentence.target
        // isSelected is set on every bind so that a reused holder never keeps another row's
        // favourite state.
        holder.itemView.findViewById<ImageView>(R.id.img_favorite).isSelected = item.selected
        holder.itemView.setOnClickListener(SentenceItemClickListener(this, position))
        holder.itemView.findViewById<ImageView>(R.id.img_favorite).setOnClickListener(MultiClickListener(position, 1, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SentenceListHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_sentense, parent, false))
    }
}
