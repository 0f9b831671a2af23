/*
 * Produces an audio file for text through TAIService's text2Voice call and returns its cache path
 * in a Rest result. speak runs the blocking execute on the IO dispatcher, checks the response,
 * decodes the Base64 speech field and writes it to a FileUtils cache file. Failures at each stage
 * become Rest failures with distinct messages, and only Chinese is listed as supported.
 */
package com.drarorix.base.tts.tencentai

import android.util.Base64
import com.drarorix.base.MessageException
import com.drarorix.base.common.Language
import com.drarorix.base.common.Rest
import com.drarorix.base.trans.transengines.tencentai.TAIService
import com.drarorix.base.tts.SpeakSpeed
import com.drarorix.base.tts.TTSType
import com.drarorix.base.tts.base.SpeakData
import com.drarorix.base.utils.FileUtils
import com.drarorix.base.tts.base.Speaker
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TencentAiSpeaker :
    Speaker {

    override val type = TTSType.TENCENT_AI

    fun getLanguageMap(): HashMap<Language, String> = languageMap

    fun getSupportedLanguages(): Set<Language> = languageMap.keys

    override fun supportsLanguage(language: Language): Boolean = languageMap.keys.contains(language)



    override suspend fun speak(data: SpeakData):Rest<String> = withContext<Rest<String>>(Dispatchers.IO) {

        try {
            // Speed goes on a scale centred on 100: SLOWEST 50, SLOW 75, FAST 150, FASTEST 200,
            // and any value not listed 100.
            val rest = TAIService.service.text2Voice(
                data.text,
                0,
                58,
                when (data.spd) {
                    SpeakSpeed.SLOWEST -> 50
                    SpeakSpeed.SLOW -> 75
                    SpeakSpeed.FAST -> 150
                    SpeakSpeed.FASTEST -> 200
                    else -> 100
                },
                10,
                3,
                5

            ).execute()
            // An unsuccessful call returns at once with the response message.
            if (!rest.isSuccessful) return@withContext Rest.failureWithDefaults(msg = rest.message())
            rest.body()?.let {
                val decode = Base64.decode(it.data?.speech,Base64.DEFAULT)
                val file = FileUtils.getCacheFile(data, TTSType.TENCENT_AI)
                // An empty decoded payload counts as a synthesis failure, and a failed copy as a
                // save failure.
                return@withContext if(decode.isEmpty()) Rest.failureWithDefaults(MessageException("语音文件合成失败，请重试"))
                else {
                    if (FileUtils.copyStreamToFile(decode.inputStream(),file)) Rest.success(file.absolutePath)
                    else Rest.failureWithDefaults(MessageException("音频文件保存失败"))
                }
            }
            // Reached only when the body is null, since every branch inside let returns.
            return@withContext Rest.failureWithDefaults(msg = rest.message())
        } catch (e: Exception) {
            // Exceptions from the call, decoding or file writing are turned into a failure result.
            return@withContext Rest.failureWithDefaults(e,"语音文件合成失败，请重试")
        }
    }

    companion object {
        val instance by lazy { TencentAiSpeaker() }
        private val languageMap by lazy {
            HashMap<Language, String>().apply {
                put(Language.ZH, "zh")
            }
        }
    }
}
