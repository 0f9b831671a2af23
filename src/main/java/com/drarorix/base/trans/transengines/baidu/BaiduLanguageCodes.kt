/*
 * Holds the constants for the Baidu engine: an app id decoded through StringCodec, the map from
 * app languages to Baidu language codes, and the sets of languages allowed as source and as
 * target.
 */
package com.drarorix.base.trans.transengines.baidu

import codec.StringCodec
import com.drarorix.base.common.Language

object BaiduConst {

    /**
     * Decodes the value again on every read; nothing is cached.
     */
    val AID: String get() = StringCodec.decode("BAIDU_APP_ID_PLACEHOLDER", 13)

    /**
     * Returns the same map instance as codes, not a copy, so changes through either name are
     * visible through both.
     */
    val languageMap: HashMap<Language, String> get() = codes

    val codes = hashMapOf<Language, String>(
        Language.AUTO to "auto" ,Language.ZH to "zh",
        Language.ZH_FT to "wyw", Language.EN to "en",
        Language.JA to "jp",Language.KO to "kor",Language.FR to "fra",Language.ES to "spa",
        Language.IT to "it", Language.DE to "de", Language.RU to "ru", Language.PT to "pt",
        Language.VI to "vie", Language.TH to "th", Language.AR to "ara", Language.UK to "ukr",
    )
    /**
     * Holds exactly the sixteen keys of codes; keep the two in step when adding a language.
     */
    val supportedLanguages= hashSetOf(
        Language.AUTO,
        Language.ZH,
        Language.ZH_FT,
        Language.EN,
        Language.JA,Language.KO,Language.FR,Language.ES,
        Language.IT, Language.DE,Language.RU, Language.PT,
        Language.VI, Language.TH, Language.AR, Language.UK
    )

    /**
     * A subset of supportedLanguages; VI, TH, AR and UK are accepted as sources but are also
     * absent here.
     */
    val supportedTargetLanguages = HashSet<Language>().apply {
        //不含“自动”与“文言文”
        add(Language.ZH)
        add(Language.EN)
        add(Language.JA)
        add(Language.KO)
        add(Language.PT)
        add(Language.FR)
        add(Language.DE)
        add(Language.IT)
        add(Language.ES)
        add(Language.RU)

    }
}
