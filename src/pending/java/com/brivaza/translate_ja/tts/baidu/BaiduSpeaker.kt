/*
 * Turns a SpeakData into an audio file through the BaiduTTSService call, saves the audio body with
 * FileUtils and emits the file's absolute path, all on the IO scheduler. Languages without a
 * mapping are sent as "auto".
 */
package com.brivaza.translate_ja.tts.baidu

import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.tts.SpeakSpeed
import com.brivaza.translate_ja.tts.TTSType
import com.brivaza.translate_ja.tts.base.SpeakData
import com.brivaza.translate_ja.tts.base.Speaker
import com.brivaza.translate_ja.utils.FileUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BaiduSpeaker : Speaker {

    override fun speak(speakData: SpeakData): Observable<String> {
        return BaiduTTSService.service.speak(convertL(speakData.language) ?: "auto",
            speakData.text, getSpead(speakData.spd))
            .flatMap {
                // Only a successful response whose content type contains "audio" is saved, and a
                // failed save emits a read error. Any other body is closed and falls through to
                // the request error, which carries the HTTP code and message.
                if (it.isSuccessful && it.body() != null) {
                    val body = it.body()!!
                    if (body.contentType().toString().contains("audio")) {
                        val inputStream = body.byteStream()
                        val file = FileUtils.makeTTSFile(speakData, TTSType.BAIDU)
                        return@flatMap if (FileUtils.save(inputStream, file))
                            Observable.just(file.absolutePath)
                        else
                            Observable.error(MessageException("读取失败，请重试"))
                    }
                    body.close()
                }
                Observable.error(MessageException("请求失败", msg = "errorcode=${it.code()}, msg=${it.message()}"))
            }.subscribeOn(Schedulers.io())
    }

    override fun languageMap(): HashMap<Language, String> = BaiduTTSConst.LANGUAGE_MAP

    override fun getType(): TTSType = TTSType.BAIDU

    /**
     * Maps the speed to the service's numeric level: NORMAL gives 4, and any value not listed here
     * gets 7.
     */
    fun getSpead(speed: SpeakSpeed) = when(speed) {
        SpeakSpeed.SLOWEST -> 1
        SpeakSpeed.SLOW -> 3
        SpeakSpeed.NORMAL -> 4
        SpeakSpeed.FAST -> 5
        else -> 7
    }

    companion object {
        val speaker by lazy { BaiduSpeaker() }
    }
}
