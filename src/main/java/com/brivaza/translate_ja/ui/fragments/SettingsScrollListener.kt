/*
 * Drives the collapsing header of SettingsFragment from the AppBarLayout offset. The offset
 * becomes a progress from 0 to 1, which sets the toolbar alpha directly. The range is split at
 * 0.7: below it an image shrinks and fades, and above it the info layout fades in.
 */
package com.brivaza.translate_ja.ui.fragments

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.brivaza.translate_ja.R
import kotlin.math.absoluteValue

class SettingsScrollListener(private val fragment: SettingsFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // 计算滚动进度 (0-1)
        val progress = (verticalOffset.toFloat() / layout.totalScrollRange).absoluteValue.coerceIn(0f, 1f)
        
        // 更新工具栏透明度
        fragment.requireView().findViewById<Toolbar>(R.id.toolbar).alpha = progress
        
        // Example: a totalScrollRange of 400 with offset -140 gives progress 0.35, so the image
        // scales to 0.825 with alpha 0.65; at 0.7 it reaches scale 0.65 and alpha 0.3.
        if (progress <= 0.7f) {
            // 小于等于 70% 时，隐藏信息栏并显示图片
            fragment.requireView().findViewById<ConstraintLayout>(R.id.vip_info_layout).visibility = View.INVISIBLE
            fragment.requireView().findViewById<ImageView>(R.id.empty).visibility = View.VISIBLE
            // 逐渐缩小空白图片
            val scale = 1f - (progress / 2)
            fragment.requireView().findViewById<ImageView>(R.id.empty).scaleX = scale
            fragment.requireView().findViewById<ImageView>(R.id.empty).scaleY = scale
            // 渐变空白图片透明度
            fragment.requireView().findViewById<ImageView>(R.id.empty).alpha = 1f - progress
        } else {
            // 大于 70% 时，隐藏图片并显示信息栏
            // 让 empty 完全消失
            fragment.requireView().findViewById<ImageView>(R.id.empty).visibility = View.GONE
            // Visibility is set on every callback, so both views are correct whichever direction
            // the user scrolls across 0.7.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.vip_info_layout).visibility = View.VISIBLE
            // 计算信息栏的透明度（70%-100% 映射到 0%-100%）
            val toolbarProgress = (progress - 0.7f) / (1 - 0.7f)
            // The 0.7 to 1 span is remapped to 0 to 1: progress 0.85 gives (0.85 - 0.7) / 0.3 =
            // 0.5, and full collapse gives 1.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.vip_info_layout).alpha = toolbarProgress
        }
    }
}
