/*
 * Holds file helpers for saving bitmaps as JPEG on the IO dispatcher, copying streams into files,
 * and naming cached speech files. getCacheFile puts files in an external "tts" directory, or an
 * internal one when external storage is unavailable. It names each file by the MD5 of the speech
 * parameters plus the TTS type, so the same request always maps to the same file.
 */
package com.drarorix.base.utils

import android.graphics.Bitmap
import app.state.AppState
import com.drarorix.base.tts.TTSType
import com.drarorix.base.tts.base.SpeakData
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {
    val random = Random()

    suspend fun saveBitmap(bitmap: Bitmap, file: File): Boolean {
        return withContext(Dispatchers.IO) {
            var stream: FileOutputStream? = null
            try {
                stream = FileOutputStream(file)
                // Quality is 80 of 100. The Boolean from compress is the block's result, and any
                // exception makes the result false.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            } finally {
                try {
                    stream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Cache file for synthesized speech, named by the MD5 of language, text and speed.
     */
    fun getCacheFile(
        data: SpeakData,
        ttsType: TTSType
    ): File {
        val dir = AppState.context.getExternalFilesDir("tts") ?: File(AppState.context.filesDir, "tts")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val key = data.language.lname + data.text + data.spd
        val digest = MessageDigest.getInstance("md5")
        digest.update(key.toByteArray(Charsets.UTF_8))
        val md5 = StringBuilder()
        for (b in digest.digest()) {
            // Masking with 0xff turns negative bytes positive. A byte of 0x0a gives "a", which is
            // padded to "0a", so the name is always 32 hex characters.
            val hex = (b.toInt() and 0xff).toString(16)
            if (hex.length < 2) {
                md5.append("0")
            }
            md5.append(hex)
        }
        println("$key get md5= $md5")
        return File(dir, md5.toString() + "_" + ttsType)
    }

    fun getSpeakFile(data: SpeakData, ttsType: TTSType) = getCacheFile(data, ttsType)

    fun copyStreamToFile(
        input: InputStream,
        targetFile: File
    ): Boolean {
        return try {
            // Returns whatever IoUtils.copyStream reports. Any thrown exception, including a
            // failure to open the target file, gives false.
            IoUtils.copyStream(input, FileOutputStream(targetFile))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
