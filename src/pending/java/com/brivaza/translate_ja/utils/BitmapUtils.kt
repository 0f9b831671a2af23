/*
 * Decodes a bitmap from a URI string or a plain file path and returns null on any failure.
 */
package com.brivaza.translate_ja.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.InputStream

object BitmapUtils {

    fun loadBitmap(context: Context, path: String): Bitmap? {

        var uri = Uri.parse(path)
        // A string without a scheme, such as "/sdcard/a.jpg", is treated as a filesystem path and
        // turned into a file URI.
        if (uri.scheme == null) {
            uri = Uri.fromFile(File(path))
        }
        var img: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(uri)
            img = BitmapFactory.decodeStream(
                inputStream ?: throw NullPointerException()
            )
        } catch (e: Exception) {

        } finally {
            inputStream?.close()
        }

        return img
    }
}
