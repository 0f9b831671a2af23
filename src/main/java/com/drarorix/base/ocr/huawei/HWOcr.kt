/*
 * Recognizes text in a bitmap with the on-device analyzer and returns its lines as a LoadRest of
 * OcrResult. recognize switches to Dispatchers.IO and awaits analyzeFrameAsync, which turns the
 * analyzer's listener callbacks into a CompletableDeferred and closes the analyzer once it
 * completes. buildSetting supplies per-language settings, cached in settingsCache, from the
 * LanguageNames table.
 */
package com.drarorix.base.ocr.huawei

import android.graphics.Bitmap
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLLocalTextSetting
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.drarorix.base.MessageException
import com.drarorix.base.common.Language
import com.drarorix.base.common.LoadRest
import com.drarorix.base.common.RestState
import com.drarorix.base.ocr.OcrEngine
import com.drarorix.base.ocr.OcrResult
import com.drarorix.base.ocr.OcrType
import com.drarorix.base.trans.base.NotSupportLanguage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 华为OCR实现
 */
object HWOcr : OcrEngine {
    val settingsCache = mutableMapOf<Language, MLLocalTextSetting>()

    override fun isSupported(language: Language): Boolean {
        return getSupportedLanguages().contains(language)
    }

    override fun getType(): OcrType {
        return OcrType.HUAWEI
    }

    /**
     * Every exception, including a listener failure rethrown by await, is caught and returned as a
     * FAIL result instead of propagating.
     */
    override suspend fun recognize(language: Language, bitmap: Bitmap): LoadRest<OcrResult> {
        return withContext(Dispatchers.IO) {
            try {
                val text = analyzeFrameAsync(language, bitmap).await()
                // 每个文本块按行拆分后合并为一个列表
                val segments = text.flatMap { block ->
                    block.contents.map {
                        // For RU each line goes through CyrillicNormalizer to swap Latin lookalike
                        // characters for Cyrillic ones; other languages keep the raw text.
                        if (language == Language.RU) {
                            CyrillicNormalizer.toCyrillic(it.stringValue)
                        } else {
                            it.stringValue
                        }
                    }
                }
                val result = OcrResult(segments)
                LoadRest(result, RestState.SUCCESS, "", e = null)
            } catch (e: Exception) {
                e.printStackTrace()
                LoadRest(null, RestState.FAIL, "识别失败，请重试", null, e)
            }
        }
    }

    /**
     * Returns at once; the deferred is completed later by the listeners, or right away with the
     * thrown exception or a MessageException when no task exists.
     */
    fun analyzeFrameAsync(language: Language, bitmap: Bitmap): CompletableDeferred<List<MLText.Block>> {
        val deferred = CompletableDeferred<List<MLText.Block>>()
        var mlTextAnalyzer: MLTextAnalyzer? = null
        try {
            mlTextAnalyzer = MLAnalyzerFactory.getInstance().getLocalTextAnalyzer(buildSetting(language))
            val frame = MLFrame.fromBitmap(bitmap)
            val task = mlTextAnalyzer?.asyncAnalyseFrame(frame)
            task?.addOnSuccessListener(OnSuccessListener<MLText> { deferred.complete(it.blocks) })
            // With a null task no listener is attached, so the deferred is failed here; otherwise
            // await would never return.
            if ((task?.addOnFailureListener(OnFailureListener { deferred.completeExceptionally(it) })) == null) {
                val e = MessageException("图片识别引擎初始化失败，请重试")
                deferred.completeExceptionally(e)
            }
        } catch (e: Exception) {
            deferred.completeExceptionally(e)
        } finally {
            // The analyzer is closed once the deferred completes. A failure while closing is only
            // logged, so it never replaces the outcome already given to the deferred.
            val analyzer = mlTextAnalyzer
            // If the deferred is already complete, as after the catch block, the handler runs
            // immediately.
            deferred.invokeOnCompletion {
                try {
                    analyzer?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return deferred
    }

    fun buildSetting(language: Language): MLLocalTextSetting {
        // The block runs only for a language not yet cached, so the lookup and log happen once per
        // language; an unsupported language throws NotSupportLanguage and caches nothing.
        return settingsCache.getOrPut(language) {
            val setting = MLLocalTextSetting.Factory()
                .setOCRMode(1)
            val hwName: String = getLanguageNames()[language] ?: throw NotSupportLanguage(language, "")
            println("语言转换：" + hwName)
            setting.setLanguage(hwName).create()
        }
    }

    fun getLanguageNames(): Map<Language, String> {
        return LanguageNames.languageNames
    }

    fun getSupportedLanguages(): Set<Language> {
        // Keys of the same table buildSetting reads, so isSupported matches exactly the languages
        // it can configure.
        return LanguageNames.languageNames.keys
    }
}
