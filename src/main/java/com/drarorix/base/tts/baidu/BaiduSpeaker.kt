/*
 * Turns text into speech through Baidu's web TTS endpoint and reports the result through Rest. On
 * success the result is the path of a cached audio file. The SpeakData language becomes a Baidu
 * code and its speed becomes a numeric level. The request then runs synchronously on the IO
 * dispatcher. Only a successful response with an audio body is saved.
 */
package com.drarorix.base.tts.baidu

import com.drarorix.base.MessageException
import com.drarorix.base.common.Language
import com.drarorix.base.common.Rest
import com.drarorix.base.tts.SpeakSpeed
import com.drarorix.base.tts.TTSType
import com.drarorix.base.tts.base.SpeakData
import com.drarorix.base.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.drarorix.base.tts.base.Speaker
import java.io.InputStream

class BaiduSpeaker : Speaker {
    companion object {
        /**
         * One shared instance, created the first time value is read.
         */
        val speaker = lazy { BaiduSpeaker() }
    }

    override val type = TTSType.BAIDU

    override fun supportsLanguage(language: Language) =
        language in supportedLanguages

    override suspend fun speak(data: SpeakData): Rest<String> = withContext(Dispatchers.IO) {
        val response = try {

            BaiduTTSService.service.value.fetchTts(
                lan = if (supportsLanguage(data.language)) {
                    // Support is checked against the keys of this same map, so the lookup finds an
                    // entry. An unsupported language falls back to auto.
                    com.drarorix.base.tts.baidu.languageCodes.get(data.language) ?: "auto"
                }
                else {
                    "auto"
                },
                text = data.text,
                spd = when (data.spd) {
                    // Converts the speed to the service's numeric scale. For example, NORMAL sends
                    // spd=4.
                    SpeakSpeed.SLOWEST -> 1
                    SpeakSpeed.SLOW -> 3
                    SpeakSpeed.NORMAL -> 4
                    SpeakSpeed.FAST -> 5
                    SpeakSpeed.FASTEST -> 7
                },
                source = "web"
            ).execute()
        } catch (e: Exception) {
            return@withContext Rest.failure(e, "请求失败，请重试")
        }
        // raw() is the OkHttp response. A non-2xx status skips straight to the error report below.
        if (response.raw().isSuccessful) {
            try {
                val body = response.body()
                // When the content type is missing, the template produces "null", so that body
                // counts as non-audio.
                if (body != null && "${body.contentType()}".startsWith("audio")) {
                    val ins: InputStream = body.byteStream()
                    val file = FileUtils.getCacheFile(data, type)
                    return@withContext if (FileUtils.copyStreamToFile(ins, file)) {
                        Rest(file.absolutePath)
                    } else {
                        Rest.failure(MessageException("读取失败，请重试"))
                    }
                }
                // A non-audio body ends up here and is closed before the failure is reported.
                body?.close()
            } catch (e: Exception) {
                return@withContext Rest.failure(e, "请求失败，请重试")
            }
        }
        // Reached on a failed status or a non-audio body. The error carries the HTTP code and
        // status message.
        try {
            return@withContext Rest.failure(
                MessageException(
                    "请求失败",
                    null,
                    "errorcode=${response.raw().code}, msg=${response.raw().message}",
                )
            )
        } catch (e: Exception) {
            return@withContext Rest.failure(e, "请求失败，请重试")
        }
    }

    val languageCodes: HashMap<Language, String> get() = com.drarorix.base.tts.baidu.languageCodes
    val supportedLanguages: Set<Language> get() = languageCodes.keys
}
