/*
 * Decodes an image from a URI string or a plain file path into a Bitmap, giving null on failure.
 * The suspend variant runs the same blocking decode on the IO dispatcher.
 */
package com.drarorix.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapUtils {
    fun loadBitmap(context: Context, path: String): Bitmap? {
        var uri = Uri.parse(path)
        // A bare path like /sdcard/a.jpg has no scheme, so it is wrapped as a file URI.
        if (uri.scheme == null) {
            uri = Uri.fromFile(File(path))
        }
        var input: InputStream? = null
        try {
            // The !! turns a null stream into an exception, so that case also ends in the catch
            // and returns null.
            input = context.contentResolver.openInputStream(uri)!!
            return BitmapFactory.decodeStream(input)
        } catch (e: Exception) {
        } finally {
            input?.close()
        }
        return null
    }

    suspend fun loadBitmapSuspend(context: Context, path: String): Bitmap? {
        return withContext(Dispatchers.IO) { loadBitmap(context, path) }
    }
}
