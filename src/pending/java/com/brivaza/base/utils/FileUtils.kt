/*
 * Writes a bitmap to a file as JPEG at quality 80 on the IO dispatcher and returns whether
 * compression succeeded; any exception is printed and yields false, and the stream is closed in
 * every case.
 */
package com.brivaza.base.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {

	/**
	 * 同步压缩位图到指定文件中
	 */
	suspend fun saveImgSync(img: Bitmap, file: File): Boolean = withContext(Dispatchers.IO) {
		var fos: FileOutputStream? = null
		var result = false
		try {
			fos = FileOutputStream(file)
			result = img.compress(Bitmap.CompressFormat.JPEG, 80, fos)
		}catch (e: Exception) {
			e.printStackTrace()
		}finally {
			fos.closeQuietly()
		}
		result
	}
}
