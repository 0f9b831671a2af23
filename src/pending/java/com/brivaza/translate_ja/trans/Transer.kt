/*
 * Routes text and image translation requests to an engine's Translater and hands back its
 * Observable result. Text requests use the option's own engine when it is not AUTO, supports the
 * type and source language, and is enabled in AppConfig. Otherwise the first suitable engine from
 * the configured list is used. If none is found, an error Observable carries NotSupportLanguage.
 * Image requests go only to the option's engine.
 */
package com.brivaza.translate_ja.trans

import android.graphics.Bitmap

import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.manager.AppConfig
import com.brivaza.translate_ja.trans.base.ImageOption
import com.brivaza.translate_ja.trans.base.ImgTransRest
import com.brivaza.translate_ja.trans.base.NotSupportLanguage
import com.brivaza.translate_ja.trans.base.TextOption
import com.brivaza.translate_ja.trans.base.TextTransRest
import com.brivaza.translate_ja.trans.base.TransType
import com.brivaza.translate_ja.trans.base.Translater

import io.reactivex.Observable

object Transer {

    // First engine (configured order, or all engines) that supports the type and language, AUTO excluded
    private fun getDefaultTranslator(transType: TransType, language: Language): Translater? {
        // A configured name that matches no Engine constant is skipped.
        // With no config, every engine is tried in declaration order.
        val tranEngines = AppConfig.transEngineConfig?.tranEngine?.mapNotNull { name ->
            Engine.values().firstOrNull { e -> e.name == name }
        }?.toTypedArray() ?: Engine.values()
        for (c in tranEngines) {
            if (c != Engine.AUTO && c.translater.isSupport(transType, language)) {
                return c.translater
            }
        }
        return null
    }

    /**
     * AUTO always falls through to the default search, as does a disabled engine or one lacking
     * the source language. The fallback may return null, and that null is also printed.
     */
    private fun getTranslator(option: TextOption): Translater? {
        if (option.engine != Engine.AUTO &&
            option.engine.translater.isSupport(
                option.type,
                option.srcLanguage
            ) && AppConfig.isEnableTransEngine(option.engine)
        ) {
            return option.engine.translater
        }
        return getDefaultTranslator(option.type, option.srcLanguage).also {
            println("使用默认引擎：$it,$option" + "使用引擎不匹配")
        }

    }

    /**
     * The engine lookup runs when trans is called, not on subscription. A null engine becomes an
     * error naming the option's requested engine, not any fallback.
     */
    fun trans(option: TextOption, text: String): Observable<TextTransRest> {
        val engine = getTranslator(option)
        var result: Observable<TextTransRest>? = null

        if (engine != null)
            // A Translater that keeps the interface default throws NotSupportType right here, so
            // the exception leaves this method instead of arriving as an Observable error.
            result = engine.transText(option, text)
        return result ?: Observable.error(
            NotSupportLanguage(
                option.srcLanguage,
                option.engine.engineName
            )
        )
    }


    /**
     * Unlike text, images get no fallback search. Only option.engine is asked, and an unsupported
     * pair yields a MessageException error Observable.
     */
    fun trans(option: ImageOption, img: Bitmap): Observable<ImgTransRest> {

        return option.engine.translater.let { e ->
            if (!e.isSupport(option.type, option.srcLanguage))
                Observable.error(
                    MessageException("${option.engine.engineName}不支持${option.srcLanguage.chName}的图片翻译")
                )
            else
                e.transImg(option, img)
        }

    }
}
