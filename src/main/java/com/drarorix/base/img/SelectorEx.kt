/*
 * Decodes a picked LocalMedia into a Bitmap on the IO dispatcher. It uses the same path choice as
 * AdResultCallback.onResult: the cut path only when cropped and uncompressed, the compressed path
 * when compressed, and otherwise the original path.
 */
package com.drarorix.base.img

import android.content.Context
import android.graphics.Bitmap
import com.luck.picture.lib.entity.LocalMedia
import com.drarorix.base.utils.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalMedia.load(context: Context): Bitmap? = withContext(Dispatchers.IO) {
    val img = this@load.let { item ->
        if (item.isCut && !item.isCompressed) {
            item.cutPath//裁剪过
        } else if (item.isCompressed) {
            item.compressPath//压缩过,不一定裁剪过
        } else {
            item.path
        }
    }
    BitmapUtils.loadBitmap(context, img)
}
