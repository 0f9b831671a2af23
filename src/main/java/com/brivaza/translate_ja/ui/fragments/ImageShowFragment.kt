/*
 * Displays an image in imageView from a "file" path argument or a "url" argument. If both are
 * given, both loads target the same view. Glide clears an earlier request on a target when a new
 * one starts, so the url image is the one left.
 */
package com.brivaza.translate_ja.ui.fragments

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brivaza.base.ui.base.BaseViewFragment
import com.brivaza.translate_ja.R
import java.io.File

class ImageShowFragment : BaseViewFragment(R.layout.fragment_image_show) {
    override fun onInitData() {
        arguments?.getString("file")?.let {
            Glide.with(this@ImageShowFragment)
                .load(File(it))
                .into(requireView().findViewById<ImageView>(R.id.imageView))
        }
        arguments?.getString("url")?.let {
            Glide.with(this@ImageShowFragment)
                .load(it)
                .into(requireView().findViewById<ImageView>(R.id.imageView))
        }
    }
}
