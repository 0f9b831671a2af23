/*
 * A solid-color drawable whose fill is clipped to a rounded rectangle: onBoundsChange rebuilds the
 * clip path from the new bounds and the corner radii, and draw clips the canvas to that path
 * before ColorDrawable paints.
 */
package com.brivaza.translate_ja.ui.widgets

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable

class CornerBg(var r: Float) : ColorDrawable() {

    var path = Path()
    /**
     * Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    var radiusArray = FloatArray(8) { r }


    fun setRadius(r:Float){
        radiusArray.fill(r)
    }
    fun setRadius(rArray: FloatArray){
        radiusArray = rArray.clone()
    }

    override fun draw(canvas: Canvas) {
        canvas.clipPath(path)
        super.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect?) {
        bounds?.apply {
            path.reset()
            path.addRoundRect(RectF(this), radiusArray, Path.Direction.CCW)
        }
        super.onBoundsChange(bounds)
    }

}
