/*
 * Blocking stream helpers that print failures instead of throwing them; copyStream pumps an input
 * into a file stream and closes both through closeQuietly.
 */
package com.drarorix.base.utils

import java.io.Closeable
import java.io.FileOutputStream
import java.io.InputStream

/**
 * 通用IO工具类 - 提供非挂起函数的安全流操作方法
 */
object IoUtils {
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyStream(input: InputStream, stream: FileOutputStream): Boolean {
        try {
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // read returns -1 at end of stream, and only the bytesRead actually filled are
            // written, so a short last chunk of 300 bytes is copied exactly.
            while (input.read(buffer).also { bytesRead = it } != -1) {
                stream.write(buffer, 0, bytesRead)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            closeQuietly(input)
            closeQuietly(stream)
        }
    }
}
