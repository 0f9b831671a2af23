/*
 * Extensions on a picker result that choose which file the image ended up in, cropped, compressed
 * or original, with the same precedence in both functions. load decodes that file through
 * BitmapUtils on the IO dispatcher, so it must be called from a coroutine. realOutPath returns
 * only the path.
 */
package com.brivaza.translate_ja.img

import android.content.Context
import android.graphics.Bitmap
import com.brivaza.translate_ja.utils.BitmapUtils
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在IO线程中加载最终输出路径(裁剪/压缩/原图)对应的图片
 */
suspend fun LocalMedia.load(context: Context): Bitmap = withContext(Dispatchers.IO) {
    BitmapUtils.loadBitmap(
        context, if (isCut && !isCompressed) {
            cutPath
        } else if (isCompressed) {
            compressPath
        } else path
    )
}

fun LocalMedia.realOutPath(): String {
    // Compression wins: an item that is cut and compressed gives compressPath, and a cut item that
    // is not compressed gives cutPath.
    return if (isCut && !isCompressed) {
        cutPath
    } else if (isCompressed) {
        compressPath
    } else path
}
