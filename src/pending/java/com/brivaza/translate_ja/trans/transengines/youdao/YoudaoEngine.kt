/*
 * Adapts the Youdao SDK to the app's Translater contract for text translation. Constructing an
 * instance initializes the SDK with an app id, so the shared lazy instance is the usual entry
 * point. transText converts the option's source and target languages to Youdao language objects,
 * builds translation parameters and returns a cold Observable. Each subscription starts a lookup,
 * and the SDK's listener callback emits one TextTransRest and completes, or emits an error.
 */
package com.brivaza.translate_ja.trans.transengines.youdao

import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.trans.base.TextOption
import com.brivaza.translate_ja.trans.base.TextTransRest
import com.brivaza.translate_ja.trans.base.TransType
import com.brivaza.translate_ja.trans.base.Translater
import com.brivaza.translate_ja.utils.descript
import com.youdao.sdk.app.LanguageUtils
import com.youdao.sdk.app.YouDaoApplication
import com.youdao.sdk.ydonlinetranslate.Translator
import com.youdao.sdk.ydtranslate.Translate
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import com.youdao.sdk.ydtranslate.TranslateListener
import com.youdao.sdk.ydtranslate.TranslateParameters

import io.reactivex.Observable

class YoudaoEngine : Translater {

    companion object {
        /**
         * Shift passed to descript to produce the app id at runtime.
         */
        private const val SHIFT: Byte = 8
        val AID: String get() = "".descript(SHIFT)
        /**
         * Lazy, so the SDK init in the constructor runs only on first use of this shared instance.
         */
        val translater by lazy { YoudaoEngine() }
    }

    init {
        // Runs on every construction; the SDK must be initialized before Translator.getInstance is
        // called in transInner.
        YouDaoApplication.init(App.context, AID)
    }

    override fun engine() = Engine.YOUDAO

    /**
     * Only TEXT has a support set; any other translation type reports null.
     */
    override fun supportLanguages(type: TransType) = when (type) {
        TransType.TEXT -> YDConst.TRANS_TEXT_SUPPORT
        else -> null
    }

    override fun languageMap(): HashMap<Language, String> = YDConst.LANGUAGE_MAP

    override fun transText(option: TextOption, text: String): Observable<TextTransRest> {
        return transInner(option, text)
    }

    // Wraps the callback-based Youdao lookup in an Observable
    fun transInner(
        option: TextOption, text: String
    ): Observable<TextTransRest> {
        val from = LanguageUtils.getLangByCode(convertL(option.srcLanguage))
        val to = LanguageUtils.getLangByCode(convertL(option.tartgetLanguage))
        val parameter =
            TranslateParameters.Builder()
                .source(text)
                .from(from)
                .to(to)
                .build()
        // Nothing runs until subscription, and each new subscriber triggers its own lookup with
        // the same parameters.
        val observable: Observable<TextTransRest> =
            Observable.create<TextTransRest> { e ->
                val listener = object :
                    TranslateListener {
                    override fun onError(error: TranslateErrorCode?, msg: String?) {
                        // A null msg becomes the text "null" because toString is called on the
                        // nullable value.
                        e.onError(MessageException(msg.toString()))
                    }

                    // Batch-result overload; a single lookup is not expected to report here, so it
                    // emits nothing.
                    override fun onResult(
                        results: MutableList<Translate>?,
                        from: MutableList<String>?,
                        errorList: MutableList<TranslateErrorCode>?,
                        to: String?
                    ) {
                    }

                    override fun onResult(result: Translate?, query: String?, from: String?) {
                        // Multiple translations are joined with the default ", " separator; a null
                        // result or null list yields an empty translation rather than an error.
                        val toStr = result?.translations?.joinToString() ?: ""
                        e.onNext(TextTransRest(text, toStr, option))
                        e.onComplete()
                    }
                }
                val translator = Translator.getInstance(parameter)
                translator.lookup(text, text, listener)
            }
        return observable
    }
}
