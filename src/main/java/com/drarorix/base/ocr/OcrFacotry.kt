package com.drarorix.base.ocr

import android.graphics.Bitmap
import com.drarorix.base.common.Language
import com.drarorix.base.common.LoadRest
import com.drarorix.base.common.RestState
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.ocr.huawei.HWOcr

/**
 * Picks the OCR engine (the one set in TransSettings, else the first enabled one that reads the
 * language) and runs it.
 */
object OcrFacotry {
    private val engines: List<OcrEngine> = listOf(HWOcr)

    suspend fun recognizeImage(language: Language, bitmap: Bitmap): LoadRest<OcrResult> {
        val type = TransSettings.config.ocrType
        val engine = engines.firstOrNull { it.getType() == type && it.isSupported(language) }
            ?: engines.firstOrNull { AppConfig.isOcrTypeEnabled(it.getType()) && it.isSupported(language) }
            ?: return LoadRest(null, RestState.FAIL, "暂不支持识别${language.chName}")
        return engine.recognize(language, bitmap)
    }
}
