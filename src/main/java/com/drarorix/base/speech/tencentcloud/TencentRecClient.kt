/*
 * Sends a whole audio clip to Tencent Cloud's sentence recognition API and returns the recognized
 * text. readFileBytes loads the file, and isSupported decides which languages may be sent.
 * recognize then Base64-encodes the bytes by hand and fills a SentenceRecognitionRequest. Only ZH
 * and JA map to an engine value, and every other language is unsupported. The service, and with it
 * the API client, is built only when recognize first runs.
 */
package com.drarorix.base.speech.tencentcloud

import com.tencentcloudapi.asr.v20190614.models.SentenceRecognitionRequest
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.trans.base.NotSupportLanguage
import java.io.File
import java.io.FileInputStream
import java.nio.charset.StandardCharsets

/** Standard Base64 alphabet used to encode the audio payload. */
private const val BASE64_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

class TencentRecClient {

    /**
     * Lazy, so the service and its credentials are built only when recognize first reads value.
     */
    val service = lazy { TencentRecService() }

    fun readFileBytes(file: File): ByteArray? {
        return try {
            val iStream = FileInputStream(file)
            // Sizes the buffer from available() and fills it with one read. A result of -1 yields
            // null, as does any exception.
            val byteArray = ByteArray(iStream.available())
            val result = iStream.read(byteArray)
            iStream.close()
            if (result != -1) byteArray else null
        } catch (e: Exception) {
            null
        }
    }

    fun recognize(data: ByteArray, language: Language): Rest<LanguageText> {
        val recService = service.value
        // Throws NotSupportLanguage for any language but ZH and JA, so callers check isSupported
        // first.
        val engRecognitionService = listOf(
            when (language) {
                Language.ZH -> ""
                Language.JA -> ""
                else -> null
            }
        ).firstNotNullOfOrNull { it }
            ?: throw NotSupportLanguage(language, "")
        val req = SentenceRecognitionRequest()
        req.subServiceType = 2
        req.engSerViceType = when (language) {
            Language.ZH -> ""
            Language.JA -> ""
            else -> null
        }
        req.sourceType = 1
        req.voiceFormat = "pcm"
        // Base64-encode the raw audio, padding the last group with '='
        val encodedLength = (data.size + 2) / 3 * 4
        var encodedData = ByteArray(encodedLength)
        val fullGroupsEnd = data.size / 3 * 3
        var src = 0
        var dst = 0
        while (src < fullGroupsEnd) {
            // Packs three bytes into a 24-bit value and emits four 6-bit table indices from high
            // to low. Masking with 0xff stops negative bytes from sign-extending into the upper
            // bits.
            val bits = (data[src].toInt() and 0xff shl 16) or
                (data[src + 1].toInt() and 0xff shl 8) or
                (data[src + 2].toInt() and 0xff)
            encodedData[dst] = BASE64_TABLE[bits ushr 18 and 0x3f].code.toByte()
            encodedData[dst + 1] = BASE64_TABLE[bits ushr 12 and 0x3f].code.toByte()
            encodedData[dst + 2] = BASE64_TABLE[bits ushr 6 and 0x3f].code.toByte()
            encodedData[dst + 3] = BASE64_TABLE[bits and 0x3f].code.toByte()
            src += 3
            dst += 4
        }
        // Handles the one or two bytes left over. One byte gives two characters plus "==", and two
        // bytes give three characters plus "=". With 10 bytes, the loop handles 9 and this final
        // byte fills slots 12 to 15.
        if (src < data.size) {
            val first = data[src].toInt() and 0xff
            encodedData[dst] = BASE64_TABLE[first shr 2].code.toByte()
            if (src + 1 == data.size) {
                encodedData[dst + 1] = BASE64_TABLE[first shl 4 and 0x3f].code.toByte()
                encodedData[dst + 2] = '='.code.toByte()
                encodedData[dst + 3] = '='.code.toByte()
            } else {
                val second = data[src + 1].toInt() and 0xff
                encodedData[dst + 1] = BASE64_TABLE[(first shl 4 and 0x3f) or (second shr 4)].code.toByte()
                encodedData[dst + 2] = BASE64_TABLE[second shl 2 and 0x3f].code.toByte()
                encodedData[dst + 3] = '='.code.toByte()
            }
            dst += 4
        }
        // Trims the array to the bytes actually written.
        if (dst != encodedLength) {
            encodedData = encodedData.copyOf(dst)
        }
        req.data = String(encodedData, StandardCharsets.UTF_8)
        // dataLen is the raw audio length, not the encoded length.
        req.dataLen = data.size.toLong()
        req.projectId = 0L
        req.usrAudioKey = "xxx"
        // Blocking network call, which SpeechClient runs on Dispatchers.IO.
        val resp = recService.asrClient.value.SentenceRecognition(req)
        return Rest.success(LanguageText(language, resp.result))
    }

    /**
     * True only for ZH and JA, the only branches that yield a non-null value.
     */
    fun isSupported(language: Language): Boolean {
        return listOf(
            when (language) {
                Language.ZH -> ""
                Language.JA -> ""
                else -> null
            }
        ).firstOrNull { it != null } != null
    }
}
