/*
 * Holds four shared rounded gradient drawables, each running from bottom-left to top-right between
 * two colors, with a 10dp corner radius converted to pixels.
 */
package com.brivaza.translate_ja.ui.activites

import android.graphics.drawable.GradientDrawable
import com.drarorix.base.utils.dipToPx

object GradientBackgrounds{
    /**
     * The list is built once, when the object is first accessed, and every caller receives these
     * same drawable instances rather than new ones.
     */
    val gradients = listOf(
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.BL_TR
            colors = intArrayOf(
                0xFF84B4E9.toInt(),
                0xFF98D9F9.toInt(),
            )
            cornerRadius = 10f.dipToPx()
        },
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.BL_TR
            colors = intArrayOf(
                0xFFE8AE7A.toInt(),
                0xFFF9CF98.toInt(),
            )
            cornerRadius = 10f.dipToPx()
        },
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.BL_TR
            colors = intArrayOf(
                0xFFBB7AE8.toInt(),
                0xFFD198F9.toInt(),
            )
            cornerRadius = 10f.dipToPx()
        },
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.BL_TR
            colors = intArrayOf(
                0xFF6BD9D3.toInt(),
                0xFF9EF1ED.toInt(),
            )
            cornerRadius = 10f.dipToPx()
        }
    )
}
