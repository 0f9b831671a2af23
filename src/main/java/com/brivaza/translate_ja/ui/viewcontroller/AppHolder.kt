/*
 * Binds one recommended-app entry to a list row by loading its icon with Glide and showing its
 * name.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.recommend.ReCommendApp
import com.drarorix.base.utils.SampleHolder

class AppHolder(itemView: View, private val container: View) : SampleHolder<ReCommendApp>(itemView) {
    override fun bind(position: Int, data: ReCommendApp) {
        // Glide is scoped to the container view, so the load follows that view's host lifecycle;
        // CenterCrop runs before RoundedCorners, so the 10-pixel corners are cut from the cropped
        // image.
        Glide.with(container).load(data.iconUrl).transform(
            CenterCrop(),
            RoundedCorners(10),
        ).into(itemView.findViewById<AppCompatImageView>(R.id.iv_recommend_app_icon))
        itemView.findViewById<TextView>(R.id.tv_recommend_app_name).text = data.appName
    }
}
