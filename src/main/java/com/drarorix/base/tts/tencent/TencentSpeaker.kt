/*
 * Turns text into a WAV audio file through the Tencent Cloud TTS client and returns the saved file
 * path in a Rest result. speak runs on the IO dispatcher: it fills a TextToVoiceRequest from the
 * SpeakData, sends it through a lazily built TtsClient, decodes the Base64 audio and writes it to
 * a cache file from FileUtils. Language support comes from a companion map that holds only
 * Chinese.
 */
package com.drarorix.base.tts.tencent

import android.util.Base64
import com.tencentcloudapi.common.Credential
import com.tencentcloudapi.common.profile.ClientProfile
import com.tencentcloudapi.common.profile.HttpProfile
import com.tencentcloudapi.tts.v20190823.TtsClient
import com.tencentcloudapi.tts.v20190823.models.TextToVoiceRequest
import com.drarorix.base.MessageException
import com.drarorix.base.common.Language
import com.drarorix.base.common.Rest
import com.drarorix.base.tts.SpeakSpeed
import com.drarorix.base.tts.TTSType
import com.drarorix.base.tts.base.SpeakData
import com.drarorix.base.utils.FileUtils
import com.drarorix.base.tts.base.Speaker
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TencentSpeaker :
    Speaker {


    /**
     * Built on first access, so the credential, endpoint and region setup runs once per instance,
     * inside the first speak call.
     */
    private val client: TtsClient by lazy {
        val secretId = "YOUR_SECRET_ID"
        val secretKey = "YOUR_SECRET_KEY"
        val cred = Credential(secretId, secretKey)
        // 实例化一个http选项，可选的
        val httpProfile = HttpProfile()
        httpProfile.endpoint = "tts.tencentcloudapi.com"
        // 实例化一个client选项，可选的
        val clientProfile = ClientProfile()
        clientProfile.httpProfile = httpProfile
        TtsClient(cred, "ap-beijing", clientProfile)
    }

    override val type = TTSType.TENCENT

    fun getLanguageMap(): HashMap<Language, String> = languageMap

    fun getSupportedLanguages(): Set<Language> = languageMap.keys

    override fun supportsLanguage(language: Language): Boolean = languageMap.keys.contains(language)


    override suspend fun speak(data: SpeakData):Rest<String> =
        withContext<Rest<String>>(Dispatchers.IO) {

            val req = TextToVoiceRequest()

            req.text = data.text

            req.sessionId=UUID.randomUUID().toString();

            req.volume = 10.0f

            // Maps the speed enum onto a scale centred on 0, e.g. SLOW gives -1 and then -1.0f;
            // any value not listed gives 0.
            req.speed = when (data.spd) {
                SpeakSpeed.SLOWEST -> -2
                SpeakSpeed.SLOW -> -1
                SpeakSpeed.FAST -> 1
                SpeakSpeed.FASTEST -> 2
                else -> 0
            }.toFloat()

            req.modelType = 1
            req.voiceType=0
            req.primaryLanguage=1
            req.sampleRate=16000
            req.codec="wav"



            try {
                val response = client.TextToVoice(req)
                // The response carries the audio as Base64 text, which is decoded to bytes and
                // streamed into the cache file for this SpeakData; a false from the copy becomes a
                // save-failure result, not an exception.
                val decode = Base64.decode(response.audio,Base64.DEFAULT)
                val file = FileUtils.getCacheFile(data, TTSType.TENCENT)
                return@withContext  if(FileUtils.copyStreamToFile(decode.inputStream(),file))Rest.success(file.absolutePath) else Rest.failureWithDefaults(MessageException("音频文件保存失败， 请重试"))
            }catch (e: Exception) {
                // Any exception from the request, decoding or file handling is returned as a
                // failure with a retry message, so callers get a Rest instead of a throw.
                return@withContext Rest.failureWithDefaults(e,"音频合成失败，请重试")
            }
        }

    companion object {
        val instance by lazy { TencentSpeaker() }
        private val languageMap by lazy {
            HashMap<Language, String>().apply {
                put(Language.ZH, "zh")
            }
        }
    }
}
