/*
 * Adapts FanyijunService to the app's Translater interface. translate puts the source text and
 * both language names into a map and serialises it to JSON. It then runs the blocking service call
 * on the IO dispatcher and wraps either the translated text or any exception in a Rest. Language
 * names and support come from FanyijunLanguages.
 */
package com.drarorix.base.trans.transengines.fanyijun

import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.trans.base.TextTransRest
import fanyijunsupport.FanyijunLanguages
import app.translate.model.Translater
import com.drarorix.base.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FanyijunTranslater : Translater {
    companion object {
        /**
         * One shared instance, created on first access.
         */
        val translater by lazy {
            FanyijunTranslater()
        }
    }

    override val languageNames: HashMap<Language, String>
        get() = FanyijunLanguages.languageMap

    override fun supportsLanguage(language: Language) = language in FanyijunLanguages.supportedLanguages

    override val engine: Engine
        get() = Engine.FANYIJUN

    override suspend fun translate(
        src: LanguageText,
        targetL: Language,
    ): Rest<TextTransRest> {
        val param = HashMap<String, Any>()
        // These keys become the JSON fields that FanyijunService reads back into a
        // TextTranslateRequest, so they must match that request's field names.
        param["SourceText"] = src.text
        param["Source"] = defaultLanguageName(src.language)
        param["Target"] = defaultLanguageName(targetL)
        param["ProjectId"] = 0
        val bodyJson = JsonUtils.toJson(param)
        // The SDK call blocks on network I/O, so it runs on the IO dispatcher and not in the
        // caller's context.
        return withContext(Dispatchers.IO) {
            try {
                val resp = FanyijunService.textTranslate(bodyJson)
                Rest.success(
                    TextTransRest(
                        src,
                        LanguageText(targetL, resp.targetText)
                    )
                )
            } catch (ex: Exception) {

                // Any exception, including TencentCloudSDKException, becomes a failure result and
                // is not rethrown.
                Rest.failureWithDefaults(ex)
            }
        }
    }
}
