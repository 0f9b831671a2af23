/*
 * Plugs the service into the Translater contract, supporting only text translation. transText
 * hands off to the shared companion instance, whose innerTrans sends both languages through
 * convertL and calls TAIService.transText. It then maps the reply: a successful one becomes a
 * TextTransRest pairing the input text with target_text, and anything else becomes an error
 * carrying MessageException.
 */
package com.brivaza.translate_ja.trans.transengines.tencentai

import com.brivaza.translate_ja.MessageException
import com.brivaza.translate_ja.common.Engine
import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.trans.base.TextOption
import com.brivaza.translate_ja.trans.base.TextTransRest
import com.brivaza.translate_ja.trans.base.TransOption
import com.brivaza.translate_ja.trans.base.TransType
import com.brivaza.translate_ja.trans.base.Translater
import io.reactivex.Observable

class TencentAi:Translater{


    override fun languageMap(): java.util.HashMap<Language, String> {
        return TAIConst.LANGUAGE_MAP
    }

    override fun engine(): Engine {
        return Engine.TECENTAI
    }

    override fun supportLanguages(type: TransType): Set<Language>? {
        // Only TEXT yields a language set; every other type returns null.
        return when(type){
            TransType.TEXT -> {
                TAIConst.TRANS_TEXT_SUPPORT
            }
            else -> null
        }
    }

    override fun transText(option: TextOption, text: String): Observable<TextTransRest> {
        return translater.innerTrans(option, text)
    }

    fun innerTrans(option: TextOption, text: String): Observable<TextTransRest> {
        return TAIService.service.transText(convertL(option.srcLanguage), convertL(option.tartgetLanguage), text)
            .flatMap {
                // success already requires data to be non-null, which is why the !! below holds.
                if (it.success) {
                    Observable.just(
                        TextTransRest(
                            text,
                            it.data!!.target_text,
                            option as TransOption
                        )
                    )
                } else {
                    Observable.error(MessageException("请求失败，重试或更换其他翻译引擎"))
                }
            }
    }

    companion object{
        /**
         * Single shared instance used by transText.
         */
        val translater: TencentAi = TencentAi()
    }
}
