/*
 * Implements TransEngine with the Youdao online translation SDK. The SDK is initialised when an
 * instance is constructed, using the app context and a key decoded from the app config.
 * transTextSuspend maps both languages to Youdao language values by code and builds a Translator
 * for the text. YoudaoTask then suspends until the SDK's callback arrives and turns the result or
 * error into a Rest.
 */
package com.drarorix.base.trans.transengines.youdao

import app.AppContext
import codec.StringCodec
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.trans.base.TextTransRest
import com.youdao.sdk.app.LanguageUtils
import com.youdao.sdk.app.YouDaoApplication
import com.youdao.sdk.ydonlinetranslate.Translator
import com.youdao.sdk.ydtranslate.TranslateParameters
import transengine.TransEngine
import youdaosupport.YoudaoLanguages
import youdaosupport.YoudaoTask

class YoudaoEngine : TransEngine {
    companion object {
        /**
         * Shared instance, created on first access, so the SDK initialisation in init runs once
         * through this path.
         */
        val translater by lazy {
            YoudaoEngine()
        }
    }

    init {
        // Runs in the constructor, so the SDK is set up before this engine builds any Translator;
        // each new instance initialises it again.
        YouDaoApplication.init(
            AppContext.context,
            StringCodec.decode(AppContext.appConfig().youdaoKey(), 8)
        )
    }

    override fun getLanguageMap(): Map<Language, String> {
        return YoudaoLanguages.languageMap
    }

    override fun getSupportedLanguages(): Set<Language> {
        return YoudaoLanguages.supportedLanguages

    }

    override val engine: Engine
        get() = Engine.YOUDAO


    override suspend fun transTextSuspend(
        text: LanguageText,
        target: Language,
    ): Rest<TextTransRest> {
        // The lookup uses the app's languageCode values, so these codes have to be ones the SDK
        // recognises.
        val srcLang = LanguageUtils.getLangByCode(text.language.languageCode)
        val dstLang = LanguageUtils.getLangByCode(target.languageCode)
        // A new Translator is built for each call from the text and both languages.
        val translator = Translator.getInstance(
            TranslateParameters.Builder()
                .source(text.text)
                .from(srcLang)
                .to(dstLang)
                .build()
        )
        // the task reports its result through a callback; await turns it into a Rest
        return YoudaoTask(translator, text, target).await { rest, ex ->
            if (rest != null) Rest.success(rest) else Rest.error(ex)
        }
    }
}
