/*
 * Lists translation history entries, each row showing both texts behind their language names, a
 * photo for image translations and the favourite state. Each click listener captures the bound
 * position and reads histories at click time: the speaker icon goes to onDeleteClick, the star to
 * onFavoriteClick, and the row to itemClickListener.
 */
package com.brivaza.translate_ja.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivaza.translate_ja.R
import com.drarorix.base.common.Language
import com.drarorix.base.repositories.zoom.history.TransHistory
import com.drarorix.base.trans.base.TransType
import java.io.File

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Captured positions index this list, so notify the adapter after changing it, or a click may
     * reach another entry or run past the end.
     */
    var histories = mutableListOf<TransHistory>()
    var itemClickListener: ValueCallback<TransHistory>? = null
    var onDeleteClick : ((TransHistory) -> Unit)? = null
    var onFavoriteClick: ((TransHistory) -> Unit)? = null

    override fun getItemCount(): Int {
        return histories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HistoryHolder
        val item = histories[position]
        with(holder.rootView) {
            // If the language has no chName, the prefix reads 未知, so a missing name shows as "(未知)
            // hello".
            findViewById<TextView>(R.id.txt_original).text =
                "(${Language.fromNameOrDefault(item.srcLanguage).chName ?: "未知"}) " + item.srcText
            findViewById<TextView>(R.id.txt_translated).text =
                "(${Language.fromNameOrDefault(item.targetLanguage).chName ?: "未知"}) " + item.targetText

            // Only favorate == 1 lights the star, through isSelected.
            val isFavorite = item.favorate == 1

            val isImage = item.transType == TransType.IMAGE.value
            // Visibility is set in both branches because holders are reused; a text entry bound
            // after an image entry would otherwise keep the old photo.
            if (isImage) {
                findViewById<ImageView>(R.id.img_photo).visibility = View.VISIBLE
                Glide.with(this).load(File(item.imgFile)).into(findViewById<ImageView>(R.id.img_photo))
            }else {
                findViewById<ImageView>(R.id.img_photo).visibility = View.GONE
            }

            findViewById<ImageView>(R.id.img_history_favorite).isSelected = isFavorite
            findViewById<ImageView>(R.id.img_history_speak).let {
                // Kind 0 sends this click to onDeleteClick.
                it.setOnClickListener(AdapterClickListener(this@HistoryAdapter, position, 0))
                it.visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.img_history_favorite).let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(FavoriteClickListener(this@HistoryAdapter, position))
            }
            setOnClickListener(HistoryItemClickListener(this@HistoryAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        )
    }
}
