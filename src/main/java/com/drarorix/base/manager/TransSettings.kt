/*
 * Loads the translation engine, speech speed, text-to-speech engine, OCR type and language pair
 * from a key-value store once, in the object's initializer, and exposes them through LiveData.
 * Stored names are matched against enum values, and an unknown or unreadable name falls back to a
 * default. The setters change the single shared config object in place, save only a changed value,
 * and then post that same object so observers see the update.
 */
package com.drarorix.base.manager

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.ocr.OcrType
import com.drarorix.base.tts.SpeakSpeed
import com.drarorix.base.tts.TTSType
import app.translate.model.LanguagePair
import app.state.AppState

object TransSettings {

    val store = MmkvStore("settings")

    /**
     * The one SpeechConfig instance that every setter changes; it must be assigned in init before
     * configLiveData wraps it.
     */
    val config: SpeechConfig

    val languagePair = MutableLiveData<LanguagePair>()

    val configLiveData: MutableLiveData<SpeechConfig>

    init {

        // A value that cannot be read is removed so the default applies.
        val engineName = try {
            store.preferences.getString("KEY_TRANS_ENGINE", Engine.AUTO.engineName) ?: Engine.AUTO.engineName
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove("KEY_TRANS_ENGINE")
            Engine.AUTO.engineName
        }
        Log.e("Engine", engineName)

        // A stored name that matches no engineName, for example one left over from a removed enum
        // constant, falls back to Engine.AUTO rather than failing.
        val engine = Engine.values().find { engineName == it.engineName } ?: Engine.AUTO

        val speed = loadSpeed()

        val ttsEngineName = try {
            store.preferences.getString("KEY_TTS_ENGINE", TTSType.AUTO.ttsName) ?: TTSType.AUTO.ttsName
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove("KEY_TTS_ENGINE")
            TTSType.AUTO.ttsName
        }

        val ttsEngine = TTSType.values().find { ttsEngineName == it.ttsName } ?: TTSType.AUTO
        val ocrTypeName = try {
            store.preferences.getString("KEY_OCR_ENGINE", OcrType.AUTO.ocrName) ?: OcrType.AUTO.ocrName
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove("KEY_OCR_ENGINE")
            OcrType.AUTO.ocrName
        }

        // valueOf throws for a name that is not a constant, so the fallback is AUTO; setOcrType
        // saves ocrType.name, which valueOf reads back.
        val ocrType = try {
            OcrType.valueOf(ocrTypeName)
        } catch (e: Exception) {
            OcrType.AUTO
        }

        config = SpeechConfig().apply {
            this.engine = engine
            this.speed = speed
            this.ttsType = ttsEngine
            this.ocrType = ocrType
        }

        configLiveData = MutableLiveData(config)

        // The pair is stored as two language names joined by a colon; an empty or missing value
        // splits into a single element.
        val langs = try {
            store.preferences.getString("KEY_TRANS_LANGUAGE", "") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove("KEY_TRANS_LANGUAGE")
            ""
        }.split(":")

        // Exactly two parts are needed: "" gives one part and "a:b:c" gives three, so both use the
        // default pair, as does any name that Language.fromName does not resolve.
        val pair = if (langs.size == 2) {
            val first = Language.fromName(langs[0])
            val second = Language.fromName(langs[1])
            if (null != first && null != second) {
                LanguagePair(first, second)
            } else null
        } else null

        // postValue delivers later on the main thread, so languagePair.value may still be null
        // right after the object is first touched.
        languagePair.postValue(pair
            ?: LanguagePair(Language.ZH, AppState.moduleOwer.currentLanguage()))
    }

    /**
     * Reads the speed by enum name, falling back to NORMAL when the value is unreadable or
     * unknown.
     */
    fun loadSpeed(): SpeakSpeed {
        val speedName = try {
            store.preferences.getString("KEY_TTS_SPEED", "NORMAL") ?: "NORMAL"
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove("KEY_TTS_SPEED")
            "NORMAL"
        }
        return SpeakSpeed.values().find { speedName == it.name } ?: SpeakSpeed.NORMAL
    }

    /**
     * The value is saved with a synchronous commit only when it differs; an unchanged engine still
     * triggers a post.
     */
    fun setEngine(engine: Engine) {
        Log.e("Engine", "set ${engine.engineName}")
        val old = config
        if (config.engine != engine) {
            config.engine = engine
            val value: String? = engine.engineName
            val editor = store.preferences.edit()
            if (value == null) editor.remove("KEY_TRANS_ENGINE") else editor.putString("KEY_TRANS_ENGINE", value)
            editor.commit()
        }
        // old is the same object as config, so the posted value already holds the new engine.
        configLiveData.postValue(old)
    }

    fun setSpeed(speed: SpeakSpeed) {
        val old = config
        if (config.speed != speed) {
            config.speed = speed
            val value: String? = speed.name
            val editor = store.preferences.edit()
            if (value == null) editor.remove("KEY_TTS_SPEED") else editor.putString("KEY_TTS_SPEED", value)
            editor.commit()
        }
        // As in setEngine, observers receive the shared config, already updated.
        configLiveData.postValue(old)
    }

    fun setTtsType(ttsType: TTSType) {
        val old = config
        if (config.ttsType != ttsType) {
            config.ttsType = ttsType
            val value: String? = ttsType.ttsName
            val editor = store.preferences.edit()
            if (value == null) editor.remove("KEY_TTS_ENGINE") else editor.putString("KEY_TTS_ENGINE", value)
            editor.commit()
        }
        configLiveData.postValue(old)
    }

    /**
     * The name saved here must stay in step with the valueOf lookup in init.
     */
    fun setOcrType(ocrType: OcrType) {
        val old = config
        if (config.ocrType != ocrType) {
            config.ocrType = ocrType
            val value: String? = ocrType.name
            val editor = store.preferences.edit()
            if (value == null) editor.remove("KEY_OCR_ENGINE") else editor.putString("KEY_OCR_ENGINE", value)
            editor.commit()
        }
        configLiveData.postValue(old)
    }

    // Names the settings screens call the setters under.
    fun updateEngine(engine: Engine) = setEngine(engine)
    fun updateSpeakSpeed(speed: SpeakSpeed) = setSpeed(speed)
    fun setSpeakSpeed(speed: SpeakSpeed) = setSpeed(speed)
    fun updateTtsType(ttsType: TTSType) = setTtsType(ttsType)
    fun updateOcrType(ocrType: OcrType) = setOcrType(ocrType)
}
