package com.brivaza.translate_ja.utils

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/**
 * Copies an input stream to an output stream in 1024-byte chunks and returns false if a read or
 * write throws. With close true, the finally block closes both streams on success and failure
 * alike.
 */
object IOUtils {
    fun save(input: InputStream, output: OutputStream, close : Boolean = true): Boolean {
        try {
            var len = 0
            val buff = ByteArray(1024)
            len = input.read(buff)
            while (len != -1) {
                output.write(buff, 0, len)
                len = input.read(buff)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }finally {
            if (close){
                close(input)
                close(output)
            }
        }

        return true
    }

    /**
     * Accepts null and logs instead of throwing, so cleanup in a finally block cannot mask the
     * original outcome.
     */
    fun close(io: Closeable?) {
        try {
            io?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
