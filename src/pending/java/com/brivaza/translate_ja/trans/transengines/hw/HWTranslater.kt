/*
 * Translates text through the Huawei ML Kit remote translator. transText builds a setting from the
 * option's source and target languages, gets a translator, and wraps its asynchronous translate
 * call in an Observable. That Observable emits one TextTransRest and completes, or signals an
 * error. The language map and supported set come from HWConst; only TEXT has a supported set, and
 * other types get null. One shared instance is created lazily in the companion.
 */
package com.brivaza.translate_ja.trans.transengines.hw

import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.translate.MLTranslatorFactory
import com.huawei.hms.mlsdk.translate.cloud.MLRemoteTranslateSetting
import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.trans.base.TextOption
import com.brivaza.translate_ja.trans.base.TextTransRest
import com.brivaza.translate_ja.trans.base.TransType
import com.brivaza.translate_ja.trans.base.Translater

import io.reactivex.Observable

class HWTranslater:Translater {
    override fun transText(option: TextOption, text: String): Observable<TextTransRest> {
        val setting = MLRemoteTranslateSetting.Factory()
            .setSourceLangCode(convertL(option.srcLanguage))
            .setTargetLangCode(convertL(option.tartgetLanguage))
            .create()
        val remoteTranslator = MLTranslatorFactory.getInstance().getRemoteTranslator(setting)
        if (remoteTranslator != null) {
            // Nothing is sent until subscription, and each subscriber starts its own
            // asyncTranslate call on this translator.
            val o = Observable.create<TextTransRest> { s ->

                val task1 =
                    remoteTranslator.asyncTranslate(text)
                task1.addOnSuccessListener(OnSuccessListener<String> {
                    s.onNext(TextTransRest(text, it, option))
                    s.onComplete()
                })
                task1.addOnFailureListener(OnFailureListener { e ->
                    s.onError(MessageException("", e))

                })
                // This listener runs after success and failure alike, so the translator is stopped
                // in both cases.
                task1.addOnCompleteListener(OnCompleteListener<String> {
                    remoteTranslator.stop()
                })

            }


            return o

        } else {

            // A null translator gives an error Observable at once, rather than a null return, with
            // a message naming the engine.
            return Observable.error(MessageException("${engine().engineName}暂时无法使用，请稍后再试"))

        }
    }

    override fun engine(): Engine {
        return Engine.HW
    }

    override fun languageMap(): HashMap<Language, String> {
        return HWConst.LANGUAGE_MAP
    }

    override fun supportLanguages(type: TransType): Set<Language>? {
        when (type) {
            TransType.TEXT -> return HWConst.TRANS_TEXT_SUPPORT
        }

        return null
    }


    companion object {
        val translater by lazy { HWTranslater() }

    }
}
