/*
 * Produces speech audio for text by calling TAIService.text2Voice and emits the absolute path of
 * the file where the decoded speech is saved. The request is subscribed on the IO scheduler. The
 * response is Base64-decoded and written to a file made by FileUtils, and the result becomes
 * either that path or a MessageException whose text tells an empty response apart from a failed
 * write. One shared instance lives in the companion object, and only Chinese is mapped.
 */
package com.brivaza.translate_ja.tts.tencentai

import android.util.Base64
import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.trans.transengines.tencentai.TAIService
import com.brivaza.translate_ja.tts.SpeakSpeed
import com.brivaza.translate_ja.tts.TTSType
import com.brivaza.translate_ja.tts.base.SpeakData
import com.brivaza.translate_ja.tts.base.Speaker
import com.brivaza.translate_ja.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.File
import java.util.HashMap

class TencentAiSpeaker : Speaker {

    companion object {
        val speaker: TencentAiSpeaker by lazy { TencentAiSpeaker() }

        val LANGUAGE_MAP: HashMap<Language, String> by lazy {
            HashMap<Language, String>().apply {
                this[Language.ZH] = "zh"
            }
        }
    }

    override fun speak(speakData: SpeakData): Observable<String> {
        return TAIService.service.text2Voice(
            text = speakData.text,
            spd = getSpeed(speakData.spd) // 语速
        )
            .subscribeOn(Schedulers.io())
            .flatMap {
                // A null data or speech field decodes to an empty array, which the check below
                // reports as too short or failed, so no empty file is written.
                val data: ByteArray = Base64.decode(it.data?.speech ?: "", Base64.DEFAULT)
                val file: File = FileUtils.makeTTSFile(speakData, TTSType.TENCENT_AI)
                val message: String
                val fileSaved: Boolean
                if (data.isNotEmpty()) {
                    fileSaved = FileUtils.save(ByteArrayInputStream(data), file)
                    message = if (fileSaved) "成功" else "音频文件保存失败"
                } else {
                    message = "内容过短或转换失败"
                    fileSaved = false
                }
                // The message chosen above becomes the error text, so an empty response and a
                // failed save produce different errors.
                if (fileSaved) return@flatMap Observable.just(file.absolutePath)
                else return@flatMap Observable.error<String>(MessageException(message))
            }
    }

    override fun getType(): TTSType = TTSType.TENCENT_AI

    /**
     * Maps speed onto values around a default of 100, so FASTEST gives 200, twice the default, and
     * any value not listed gets 100.
     */
    private fun getSpeed(spd: SpeakSpeed): Int {
        return when (spd) {
            SpeakSpeed.SLOWEST -> 50
            SpeakSpeed.SLOW -> 75
            SpeakSpeed.FAST -> 150
            SpeakSpeed.FASTEST -> 200
            else -> 100
        }
    }

    override fun languageMap(): HashMap<Language, String> = LANGUAGE_MAP

}
