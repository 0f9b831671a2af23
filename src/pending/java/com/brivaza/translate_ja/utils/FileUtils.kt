/*
 * Helpers for the app's files: copying a stream to a file, naming cached TTS audio, naming and
 * writing translation images as JPEG, and reading assets as UTF-8 text. Both directories use the
 * external files dir and fall back to internal storage when it is unavailable. A TTS name is
 * derived from the spoken request, so a repeated request maps to the same file.
 */
package com.brivaza.translate_ja.utils

import android.graphics.Bitmap
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.tts.TTSType
import com.brivaza.translate_ja.tts.base.SpeakData
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {

    const val TTS_DIR = "tts"
    const val TRANS_IMG_DIR = "transimg"
    val random = Random()

    fun save(input: InputStream, file: File): Boolean {
        return try {
            // IOUtils.save closes both streams by default; an exception from opening the output
            // file is caught here and returns false.
            IOUtils.save(input, FileOutputStream(file))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    fun makeTTSFile(data: SpeakData, ttsType: TTSType): File {
        val ttsDir =
            App.context.getExternalFilesDir(TTS_DIR) ?: File(App.context.filesDir, TTS_DIR)

        if (!ttsDir.exists()) {
            ttsDir.mkdirs()
        }

        // The language, text and speed are joined without separators before hashing, so the name
        // depends on all three.
        val code = data.language.lname + data.text + data.spd
        val digest: MessageDigest = MessageDigest.getInstance("md5")
        digest.update(code.toByteArray())
        val bytes: ByteArray = digest.digest()
        val sb = StringBuilder()
        for (byte in bytes) {
            // Masking with 0xFF stops sign extension of negative bytes, and single digits are
            // zero-padded, so 0x0A becomes "0a" and the digest always gives 32 hex characters.
            val hex = Integer.toHexString(byte.toInt() and 0xFF)
            if (hex.length < 2)
                sb.append("0")
            sb.append(hex)
        }

        println("$code get md5= $sb")

        // The TTS type's string form is appended, so the same text cached by different engines
        // gets distinct files.
        return File(ttsDir, "${sb}_$ttsType")

    }

    fun makeTransImgFile(): File {
        val file = App.context.getExternalFilesDir(TRANS_IMG_DIR)
            ?: File(App.context.filesDir, TRANS_IMG_DIR)
        if (!file.exists()) {
            file.mkdirs()
        }


        // The random suffix separates files created within the same millisecond.
        return File(file, "${System.currentTimeMillis()}_${random.nextInt()}")
    }


    fun saveImg(img: Bitmap, file: File): Boolean {
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
        } catch (e: Exception) {
            e.printStackTrace()
            IOUtils.close(fileOutputStream)
            return false
        }

        return try {
            // Writes JPEG at quality 80; compress returns false if encoding fails.
            return img.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream!!)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            IOUtils.close(fileOutputStream)
        }

    }

    /**
     * Runs the blocking saveImg on the IO dispatcher so a suspending caller's thread is not
     * blocked.
     */
    suspend fun con_saveImg(img: Bitmap, file: File): Boolean =
        withContext(Dispatchers.IO) { FileUtils.saveImg(img, file) }


    fun readFromAsset(name: String): String? {
        var result: String? = null
        val assets = App.context.assets
        var inputStream: InputStream? = null
        try {
            inputStream = assets.open(name)
            val data = ByteArrayOutputStream()
            var len: Int
            val buffer = ByteArray(1024)
            while (inputStream.read(buffer).also { len = it } != -1)
                data.write(buffer, 0, len)
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across 1024-byte reads is decoded whole; any failure leaves the result null.
            result = String(data.toByteArray(), Charset.forName("utf-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }
        return result
    }

}
