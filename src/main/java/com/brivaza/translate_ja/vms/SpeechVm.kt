/*
 * Runs voice translation by configuring the shared recorder for 16 kHz, 16-bit PCM output,
 * mirroring its state, errors and sound level into LiveData, and handing each finished recording
 * to a SpeechFileRecognizer. recognize() sends audio to speech recognition for the source
 * language, turns the raw recording into a WAV file at the speak-file path, and puts a placeholder
 * result at the front of transResults. startTrans() then fills in that same result object, saves
 * it and charges one voice-translation asset. stopRecording and onCleared stop recording by
 * sending an intent to RecordService.
 */
package com.brivaza.translate_ja.vms

import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.utils.WavUtils
import com.brivaza.translate_ja.utils.processRest
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.VoiceLanguageText
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.speech.SpeechClient
import com.drarorix.base.trans.base.VoiceTransRest
import com.drarorix.base.tts.TTSType
import com.drarorix.base.tts.base.SpeakData
import com.drarorix.base.utils.FileUtils
import com.umeng.analytics.MobclickAgent
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.RecordService
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener
import app.translate.dispatch.TranslateDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.translate.model.LanguagePair
import java.io.File

class SpeechVm : LoadingVm() {
    val recordStateLive = MutableLiveData(RecordHelper.RecordState.IDLE)
    /**
     * Set in the same callback as recordStateLive but synchronously, so stopRecording sees the
     * newest state before the posted value is delivered.
     */
    var lastRecordState = RecordHelper.RecordState.IDLE
    val countLive = MutableLiveData<Int>()
    val soundSizeLive = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<String>()

    /**
     * Cancelled and cleared by both stopRecording and onCleared.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Newest result sits at index 0; the same list object is mutated and re-published rather than
     * replaced.
     */
    val transResults = MutableLiveData<MutableList<VoiceTransRest>>(mutableListOf())

    /**
     * The source language drives recognition; the target language is used for the placeholder and
     * the translation.
     */
    var languagePair = LanguagePair(Language.ZH, Language.JA)

    init {
        // The recorder keeps the application and logs nothing.
        RecordManager.getInstance().init(App.holder.app, false)
        // 录音配置只在空闲状态下生效
        if (RecordHelper.getInstance().state == RecordHelper.RecordState.IDLE) {
            RecordService.changeFormat(RecordConfig.RecordFormat.PCM)//后缀
        }
        // Each config change is applied only while the recorder reports IDLE, so a recording
        // already running keeps its settings.
        val sampleRateConfig = RecordService.getRecordConfig().setSampleRate(16000)
        if (RecordHelper.getInstance().state == RecordHelper.RecordState.IDLE) {
            RecordService.changeRecordConfig(sampleRateConfig)
        }
        val encodingConfig = RecordService.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT)
        if (RecordHelper.getInstance().state == RecordHelper.RecordState.IDLE) {
            RecordService.changeRecordConfig(encodingConfig)
        }


        // getExternalFilesDir returns null when external storage is unavailable, so this falls
        // back to a private internal directory.
        val speechRecordDir = App.holder.context.getExternalFilesDir("speech_record")
            ?: App.holder.context.getDir("speech_record", Context.MODE_PRIVATE)

        RecordService.changeRecordDir(speechRecordDir.absolutePath)

        val speechCacheDir = App.holder.context.getExternalFilesDir("speech_cache")
            ?: App.holder.context.getDir("speech_cache", Context.MODE_PRIVATE)
        RecordService.getRecordConfig().setCacheDir(speechCacheDir.absolutePath)

        RecordManager.getInstance().setRecordStateListener(object : RecordStateListener {
            override fun onStateChange(state: RecordHelper.RecordState) {
                recordStateLive.postValue(state)
                lastRecordState = state
            }

            override fun onError(error: String?) {
                errorMessage.value = error
            }
        })

        // Each finished recording file is passed to a new SpeechFileRecognizer built on this view
        // model.
        RecordManager.getInstance().setRecordResultListener { SpeechFileRecognizer(this).recognize(it) }

        RecordManager.getInstance().setRecordSoundSizeListener { soundSizeLive.postValue(it) }

    }

    /**
     * A failed call ends with setLoadResult(null), while blank recognised text ends with
     * setLoadResult(false).
     */
    fun recognize(file: File) {
        viewModelScope.launch {
            val rest = SpeechClient.rec(languagePair.source, file)
            if (!rest.isSuccess) {
                errorMessage.postValue(rest.msg)
                setLoadResult(null)
                return@launch
            }
            // A successful result is assumed to carry a value; a null here throws.
            val languageText: VoiceLanguageText = rest.value!!
            if (languageText.text.trim().isEmpty()) {
                errorMessage.postValue("内容过短或者识别失败")
                setLoadResult(false)
                return@launch
            }
            // Runs before the result is built, so voiceFile already points at the converted file
            // when observers see it.
            convertVoiceFile(languageText)
            val transRest = VoiceTransRest(
                languageText,
                LanguageText(languagePair.target, "正在翻译")
            )
            // Prepended with "正在翻译" as the target text so the entry shows at once; startTrans
            // later overwrites the target on this same object.
            val value = transResults.value ?: mutableListOf()
            value.add(0, transRest)
            transResults.postValue(value)
            setLoadResult(null)
            startTrans(transRest)
        }
    }

    // 给录音文件写入文件头并移动到语音文件目录，文件过小则删除
    private suspend fun convertVoiceFile(languageText: VoiceLanguageText) {
        withContext(Dispatchers.IO) {
            val file = File(languageText.voiceFile)
            // Files under 10 bytes are deleted and voiceFile keeps its old path.
            if (!file.exists() || file.length() < 10) {
                file.delete()
                return@withContext
            }
            try {
                // The header size is taken from the raw PCM byte count before the header is added.
                val header = WavUtils.createHeader(file.length().toInt())
                val destFile = FileUtils.getSpeakFile(
                    SpeakData(languageText.text, languageText.language),
                    TTSType.AUTO
                )
                // voiceFile changes only when both the header write and the rename succeed.
                if (WavUtils.writeHeader(file, header) && file.renameTo(destFile)) {
                    languageText.voiceFile = destFile.absolutePath
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * On failure, the error message becomes the visible target text, and no database insert or
     * asset charge happens.
     */
    suspend fun startTrans(data: VoiceTransRest) {
        MobclickAgent.onEventObject(
            App.holder.context,
            "trans_voice", mapOf(
                "src" to data.src.language.chName,
                "target" to data.target.language.chName
            )
        )
        showLoading()
        val rest = TranslateDispatcher.translate(
            data.src, data.target.language
        )
        if (!rest.isSuccess) {
            data.target.text = rest.msg
            errorMessage.value = rest.msg
        } else {
            data.target = rest.value!!.target!!
            data.processRest()
            TransDbManager.insert(data)
            UserManager.costAsset(1, AssetType.VOICE_TRANS_TIMES, "trans_voice")
        }
        // Reassigning the same list notifies observers, because the list itself was not replaced.
        transResults.value = transResults.value
        setLoadResult(null)
    }

    fun stopRecording() {
        countDownTimer?.cancel()
        countDownTimer = null
        // Returns early when nothing is recording; action_type 2 is the extra this view model
        // sends to stop the service.
        if (lastRecordState == RecordHelper.RecordState.IDLE || lastRecordState == RecordHelper.RecordState.FINISH) return
        val context: Context? = App.holder.app
        if (context != null) {
            val intent = Intent(context, RecordService::class.java)
            intent.putExtra("action_type", 2)
            context.startService(intent)
        }
    }


    /**
     * Sends the stop intent without checking state, then detaches all three listeners so the
     * recorder singleton stops calling into a cleared view model.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        val context: Context? = App.holder.app
        if (context != null) {
            val intent = Intent(context, RecordService::class.java)
            intent.putExtra("action_type", 2)
            context.startService(intent)
        }
        RecordManager.getInstance().setRecordStateListener(null)
        RecordManager.getInstance().setRecordResultListener(null)
        RecordManager.getInstance().setRecordSoundSizeListener(null)
        super.onCleared()
    }
}
