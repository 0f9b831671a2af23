/*
 * Produces a speech audio file for a LanguageText by choosing a TTS engine and reusing a cached
 * file when one exists. A VoiceLanguageText already carries a file and is returned as is.
 * Otherwise the configured engine is used unless it is missing, lacks the language, or is disabled
 * for Chinese. In that case the first enabled TTSType that supports the language is taken instead.
 */
package com.drarorix.base.manager

import androidx.lifecycle.LifecycleOwner
import com.drarorix.base.MessageException
import com.drarorix.base.R
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.common.VoiceLanguageText
import com.drarorix.base.tts.TTSType
import com.drarorix.base.tts.base.SpeakData
import com.drarorix.base.utils.FileUtils
import com.drarorix.base.utils.getStringRes

class SpeakSoundPlayer(owner: LifecycleOwner) : SoundPlayer<LanguageText>(owner) {
        override suspend fun makeVoiceFile(tmpData: LanguageText): Rest<String> {
            if(tmpData is VoiceLanguageText){
                return Rest.success(tmpData.voiceFile)
            }
            val content = tmpData.text
            val language = tmpData.language
            val store = TransSettings.store
            val speed = TransSettings.loadSpeed()
            val data = SpeakData(content, language, speed)

            val ttsType = TransSettings.config.ttsType
            val speakLanguage = data.language
            var speaker = ttsType.getSpeaker()
            if (speaker== null || !speaker.supportsLanguage(speakLanguage) ||
                speakLanguage == Language.ZH && !AppConfig.isTtsTypeEnabled(ttsType) //检测是否关闭相应的语言的语音合成
            ){
                // For Chinese, only engines enabled in AppConfig are candidates; for other
                // languages every TTSType is tried in declaration order.
                val speaker2 =  TTSType.values().filter {
                    if(speakLanguage==Language.ZH){
                        AppConfig.isTtsTypeEnabled(it)
                    } else{
                        true
                    }
                }.firstOrNull { it.getSpeaker()?.supportsLanguage(speakLanguage)?:false }?.getSpeaker()
                println("无法找到 $ttsType 对应的TTS引擎，或指定引擎不支持${speakLanguage.name}语言，根据语言替换默认引擎-> $speaker2")
                speaker = speaker2
            }
            if(speaker==null){
                return Rest.failureWithDefaults(MessageException(getStringRes(R.string.toast_speaker_error)))
            }
            val random = FileUtils.random
            val file = FileUtils.getCacheFile(data, speaker.type)
            // A non-empty cache file for this data and speaker type skips synthesis; a zero-length
            // file counts as missing, so speak is called.
            if(file.exists() && file.length()>0L){
                return Rest.success(file.absolutePath)
            }else{
                return speaker.speak( data)
            }

        }
    }
