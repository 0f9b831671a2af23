/*
 * One OCR engine: which languages it reads, its OcrType, and suspending recognition of a bitmap
 * into a LoadRest result.
 */
package com.drarorix.base.ocr

import android.graphics.Bitmap
import com.drarorix.base.common.Language
import com.drarorix.base.common.LoadRest

interface OcrEngine {
    fun isSupported(language: Language): Boolean

    fun getType(): OcrType

    suspend fun recognize(language: Language, bitmap: Bitmap): LoadRest<OcrResult>
}
