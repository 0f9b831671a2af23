/*
 * Plugs the Tencent-backed service into the Translater interface as Engine.FANYIJUN, with one
 * instance kept in the companion. Only transText has its own logic. It builds a JSON body from the
 * option and the text, then defers the blocking FanyijunService.req call to subscription time.
 * Conversion, support checks and image translation fall through to the interface defaults, which
 * read this engine's tables from languageMap and supportLanguages.
 */
package com.brivaza.translate_ja.trans.transengines.fanyijun

import android.graphics.Bitmap
import com.google.gson.Gson
import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.trans.base.ImageOption
import com.brivaza.translate_ja.trans.base.ImgTransRest
import com.brivaza.translate_ja.trans.base.TextOption
import com.brivaza.translate_ja.trans.base.TextTransRest
import com.brivaza.translate_ja.trans.base.TransType
import com.brivaza.translate_ja.trans.base.Translater
import io.reactivex.Observable
import java.util.HashMap

class FanyijunTranslater : Translater{


    companion object {
        val translater by lazy {
            FanyijunTranslater()
        }
    }

    override fun convertL(l: Language): String {
        return super.convertL(l)
    }

    override fun isSupport(type: TransType): Boolean {
        return super.isSupport(type)
    }

    override fun isSupport(type: TransType, language: Language): Boolean {
        return super.isSupport(type, language)
    }

    override fun transImg(option: ImageOption, img: Bitmap): Observable<ImgTransRest> {
        return super.transImg(option, img)
    }

    /**
     * Example: ZH to EN for "你好" produces
     * {"SourceText":"你好","Source":ZH.lname,"Target":EN.lname,"ProjectId":0}. Key order in the
     * HashMap does not matter, because the body is parsed by name.
     */
    override fun transText(option: TextOption, text: String): Observable<TextTransRest> {

        val map = HashMap<String, Any>()
        map["SourceText"] = text
        map["Source"] = convertL(option.srcLanguage)
        map["Target"] = convertL(option.tartgetLanguage)
        map["ProjectId"] = 0
        // The body is serialized as soon as transText is called; the network request waits until
        // the Observable is subscribed.
        val body = Gson().toJson(map)

        // Emits a single TextTransRest, or fails with TencentCloudSDKException when the service
        // call fails.
        return Observable.fromCallable {
            val target = FanyijunService.req(body)
            var sourceText: String = text
            var targetText: String = target.targetText
            TextTransRest(sourceText, targetText, option)
        }
    }

    override fun languageMap(): HashMap<Language, String> {
        return FYJConst.languageMap
    }

    override fun engine(): Engine = Engine.FANYIJUN


    override fun supportLanguages(type: TransType): Set<Language>? {
        return when(type){
            TransType.TEXT -> FYJConst.TRANS_TEXT_SUPPORT
            else -> null
        }
    }


}
