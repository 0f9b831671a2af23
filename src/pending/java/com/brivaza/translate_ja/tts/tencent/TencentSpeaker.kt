/*
 * Converts text to speech through the Tencent Cloud TTS SDK, writes the returned audio to a local
 * file and emits that file's absolute path. speak builds a TextToVoiceRequest from the SpeakData
 * and sends it through a lazily built client on the IO scheduler. The Base64 audio in the response
 * is then decoded and saved with FileUtils, and a failed save becomes a MessageException error.
 * One shared instance is exposed through the companion object, and the language map holds only
 * Chinese.
 */
package com.brivaza.translate_ja.tts.tencent

import android.util.Base64
import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.tts.SpeakSpeed
import com.brivaza.translate_ja.tts.TTSType
import com.brivaza.translate_ja.tts.base.SpeakData
import com.brivaza.translate_ja.tts.base.Speaker
import com.brivaza.translate_ja.utils.FileUtils
import com.tencentcloudapi.common.Credential
import com.tencentcloudapi.common.profile.ClientProfile
import com.tencentcloudapi.common.profile.HttpProfile
import com.tencentcloudapi.tts.v20190823.TtsClient
import com.tencentcloudapi.tts.v20190823.models.TextToVoiceRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.File
import java.util.HashMap
import java.util.UUID

class TencentSpeaker : Speaker {

    companion object {
        val speaker: TencentSpeaker by lazy { TencentSpeaker() }

        val LANGUAGE_MAP: HashMap<Language, String> by lazy {
            HashMap<Language, String>().apply {
                this[Language.ZH] = "zh"
            }
        }
    }

    /**
     * Built on first access and then reused by every speak call on this instance, with the
     * endpoint and the ap-beijing region fixed here.
     */
    val client: TtsClient by lazy {
        val cred: Credential = Credential("YOUR_SECRET_ID", "YOUR_SECRET_KEY")
        val httpProfile: HttpProfile = HttpProfile().apply { this.endpoint = "tts.tencentcloudapi.com" }
        val clientProfile: ClientProfile = ClientProfile().apply { this.httpProfile = httpProfile }
        // 实例化要请求产品的client对象
        TtsClient(cred, "ap-beijing", clientProfile)
    }

    override fun speak(speakData: SpeakData): Observable<String> {
        return Observable.fromCallable {
            val req: TextToVoiceRequest = TextToVoiceRequest().apply {
                this.text = speakData.text
                // Each request gets a new random session id.
                this.sessionId = UUID.randomUUID().toString()
                this.volume = 10f
                // Speed comes from getSpeed, so for example SpeakSpeed.SLOW maps to -1 and is sent
                // as -1.0f.
                this.speed = getSpeed(speakData.spd).toFloat()
                this.modelType = 1L
                this.voiceType = 0L
                this.primaryLanguage = 1L
                this.sampleRate = 16000L
                this.codec = "wav"
            }
            // This runs inside fromCallable, so an exception from the SDK reaches the subscriber
            // as onError instead of being thrown from speak.
            return@fromCallable client.TextToVoice(req);
        }
            .flatMap {
                val data: ByteArray = Base64.decode(it.audio, Base64.DEFAULT)
                val file: File = FileUtils.makeTTSFile(speakData, TTSType.TENCENT)
                if (FileUtils.save(ByteArrayInputStream(data), file)) {
                    return@flatMap Observable.just(file.absolutePath)
                } else return@flatMap Observable.error<String>(MessageException("音频文件保存失败， 请重试"))
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getType(): TTSType = TTSType.TENCENT_AI

    /**
     * Maps the speed enum onto a scale from -2 to 2 that is centred on zero, and any value not
     * listed falls back to 0.
     */
    private fun getSpeed(spd: SpeakSpeed): Int {
        return when (spd) {
            SpeakSpeed.SLOWEST -> -2
            SpeakSpeed.SLOW -> -1
            SpeakSpeed.FAST -> 1
            SpeakSpeed.FASTEST -> 2
            else -> 0
        }
    }

    override fun languageMap(): HashMap<Language, String> = LANGUAGE_MAP

}
