/*
 * Recognizes text in a bitmap, translates it and publishes the outcome through transResult.
 * transImage drives the flow: startOcr runs OCR in the source language and saves the bitmap to a
 * file, then transText translates the recognized text into the target language. A successful
 * result is stored in the translation history, published as a success and charged one
 * image-translation asset. Every exit path of the coroutine sets loading back to false, so loading
 * stays true only while a translation is in progress.
 */
package com.brivaza.translate_ja.vms

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContext
import app.state.AppState
import app.translate.dispatch.TranslateDispatcher
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.drarorix.base.common.ImageLanguageText
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.ocr.OcrFacotry
import com.drarorix.base.repositories.zoom.history.TransDbManager
import com.drarorix.base.repositories.zoom.history.insert
import com.drarorix.base.trans.base.ImgTransRest
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.utils.FileUtils
import kotlinx.coroutines.launch
import java.io.File

class TransImageVm : ViewModel() {
    val loading = MutableLiveData(false)
    val transResult = MutableLiveData<Rest<ImgTransRest>>()
    val busy = MutableLiveData(false)

    /**
     * Returns null when OCR reports failure or the bitmap cannot be saved. Otherwise it pairs the
     * saved file's absolute path with the recognized words joined by newlines, tagged with the
     * source language. If OCR succeeds without a value, the text is empty.
     */
    suspend  fun startOcr(bitmap: Bitmap): ImageLanguageText? {
        //识别图片
        val languagePair = TransSettings.languagePair.value
        // With no language pair set, OCR runs as Language.ZH.
        val source = languagePair?.source ?: Language.ZH

        val ocrResult = OcrFacotry.recognizeImage(source, bitmap)
        if (!ocrResult.success) {
            return null
        }

        //保存原图
        val context = AppContext.context
        // getExternalFilesDir returns null when external storage is unavailable, so the image
        // falls back to a directory under the internal files dir.
        var dir = context.getExternalFilesDir("transimg")
        if (dir == null) {
            dir = File(context.filesDir, "transimg")
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // A millisecond timestamp plus a random int makes it unlikely that two images saved at the
        // same moment collide.
        val filename = "${System.currentTimeMillis()}_${FileUtils.random.nextInt()}"
        val imgFile = File(dir, filename)
        val success = FileUtils.saveBitmap(bitmap, imgFile)
        if (!success) {
            return null
        }

        return ImageLanguageText(
            imgFile.absolutePath,
            LanguageText(source, ocrResult.value?.words?.joinToString("\n") ?: "")
        )

    }

    /**
     * The target falls back to the current language from AppState.moduleOwer. Any dispatcher
     * failure becomes null, so the caller shows a single failure message.
     */
    private suspend  fun transText(text: ImageLanguageText): TextTransRest? {
        // 语言通道
        val target = TransSettings.languagePair.value?.target ?: AppState.moduleOwer.currentLanguage()

        val translate = TranslateDispatcher.translate(text, target)
        return if (translate.isSuccess)  translate.value else null
    }

    /**
     * LiveData .value is assigned directly, so this must be called on the main thread;
     * viewModelScope also resumes on the main dispatcher.
     */
    fun transImage(bitmap: Bitmap) {
        loading.value = true
        viewModelScope.launch {
            //识别原文
            val imgText = startOcr(bitmap)
            // Successful OCR with empty text is treated the same as a recognition failure.
            if (imgText == null || imgText.text.isEmpty()) {
                transResult.value = Rest.failureWithDefaults(msg = "图片内容识别失败，换张图再试试吧~")
                loading.value = false
                return@launch
            }

            //翻译文本
            val textRest = transText(imgText)
            if (textRest == null) {
                transResult.value = Rest.failureWithDefaults(msg = "翻译失败， 请重试")
                loading.value = false
                return@launch
            }
            //存储
            val result = ImgTransRest(imgText, textRest.target)
            // The asset is charged only after the result is stored and published; neither failure
            // branch above reaches the charge.
            TransDbManager.insert(result)

            transResult.value = Rest.success(result)
            loading.value = false
            //图片配额-1
            UserManager.costAsset(1, AssetType.IMG_TRANS_TIMES, "trans_img")
        }
    }
}
