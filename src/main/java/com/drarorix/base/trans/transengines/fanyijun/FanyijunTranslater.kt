package com.drarorix.base.trans.transengines.fanyijun

import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.trans.base.TextTransRest
import fanyijunsupport.FanyijunLanguages
import json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transengine.TransEngine

class FanyijunTranslater : TransEngine {
    companion object {
        val translater by lazy {
            FanyijunTranslater()
        }
    }

    override fun getLanguageMap(): Map<Language, String> {
        return FanyijunLanguages.languageMap
    }

    override fun getSupportedLanguages(): Set<Language> {
        return FanyijunLanguages.supportedLanguages
    }

    override val engine: Engine
        get() = Engine.FANYIJUN

    override suspend fun transTextSuspend(
        src: LanguageText,
        targetL: Language,
    ): Rest<TextTransRest> {
        val param = HashMap<String, Any>()
        param["SourceText"] = src.text
        param["Source"] = src.language.languageCode
        param["Target"] = targetL.languageCode
        param["ProjectId"] = 0
        val bodyJson = JsonUtil.toJson(param)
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

                Rest.error(ex)
            }
        }
    }
}
