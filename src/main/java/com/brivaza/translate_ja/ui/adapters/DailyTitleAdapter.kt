/*
 * Shows the daily titles in a RecyclerView. Each row gets a rounded background, taken in turn from
 * a fixed set of colours, and a click that DailyTitleClickListener forwards to titleListener with
 * the row's title. Positions index titles directly, so replace the list before notifying the
 * adapter.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.translate_ja.R
import com.drarorix.base.repositories.daily.DailyTitle

class DailyTitleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    var titles: List<DailyTitle> = listOf()
    var titleListener: ValueCallback<DailyTitle>? = null
    /**
     * Each adapter builds its own set of backgrounds only once, so rows that get the same colour
     * index share one CornerBg object.
     */
    private val bgAdapter = DailyTtileBgAdapter()

    override fun getItemCount(): Int {
        return titles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as DailyTitleHolder
        val item = titles[position]
        // 用于更换item的背景颜色
        val bgColor = bgAdapter.bgArray.let {
            // The position modulo the four colours cycles through them, so position 5 gives index
            // 1, the second colour.
            val index = position % bgAdapter.bgArray.size
            if (index in 0..it.lastIndex) it[index] else DailyTtileBgAdapter.createBackground(R.color.colorPrimary)
        }
        holder.itemView.findViewById<TextView>(R.id.txt_title).text = item.name
        holder.itemView.background = bgColor

        println("bgcolor=$bgColor")
        holder.itemView.setOnClickListener(DailyTitleClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DailyTitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_title, parent, false))
    }
}
