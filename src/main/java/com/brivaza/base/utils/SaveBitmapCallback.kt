/*
 * Compresses the held bitmap into the given stream with the stored format and quality, and returns
 * Bitmap.compress's success flag.
 */
package com.brivaza.base.utils

import android.graphics.Bitmap
import java.io.FileOutputStream

private class SaveBitmapCallback(private val bitmap: Bitmap, private val format: Bitmap.CompressFormat, private val quality: Int) :
    (FileOutputStream) -> Boolean {
    override fun invoke(out: FileOutputStream): Boolean {
        return bitmap.compress(format, quality, out)
    }
}
