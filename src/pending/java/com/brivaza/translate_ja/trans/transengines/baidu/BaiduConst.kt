/*
 * Supplies the Baidu engine's credentials and language tables. AID and AKEY are recomputed on
 * every read by passing a stored string and SHIFT through descript, so they depend on SHIFT's
 * value at that moment. LANGUAGE_MAP gives the string used for each Language, TRANS_TEXT_SUPPORT
 * lists the languages text translation accepts, and TRANS_IMG_SUPPORT lists the smaller set image
 * translation accepts.
 */
package com.brivaza.translate_ja.trans.transengines.baidu

import com.brivaza.translate_ja.common.Language
import com.brivaza.translate_ja.utils.descript

object BaiduConst {

    val AID: String get() {
        return descript("BAIDU_APP_ID_PLACEHOLDER", SHIFT)
    }
    val AKEY: String get() {
       return descript("BAIDU_APP_KEY_PLACEHOLDER", SHIFT)
    }
    /**
     * Anything can read it, but only this object can set it; nothing here changes it, so AID and
     * AKEY keep returning the same values.
     */
    var SHIFT: Byte = 13
        private set

    // 百度支持的所有语言，百度ocr又有用
    val LANGUAGE_MAP: HashMap<Language, String> =
            hashMapOf(
                    Language.AUTO to "",
                    Language.ZH to "",
                    Language.ZH_FT to "",
                    Language.EN to "",
                    Language.JA to "",
                    Language.KO to "",
                    Language.FR to "",
                    Language.ES to "",
                    Language.IT to "",
                    Language.DE to "",
                    Language.RU to "",
                    Language.PT to "",
                    Language.VI to "",
                    Language.TH to "",
                    Language.AR to ""
            )


    val TRANS_TEXT_SUPPORT: HashSet<Language> =
            hashSetOf(
                    Language.AUTO,
                    Language.ZH,
                    Language.ZH_FT,
                    Language.EN,
                    Language.JA,
                    Language.KO,
                    Language.FR,
                    Language.ES,
                    Language.IT,
                    Language.DE,
                    Language.RU,
                    Language.PT,
                    Language.VI,
                    Language.TH,
                    Language.AR
            )

    /**
     * Ten languages, a subset of TRANS_TEXT_SUPPORT without AUTO, ZH_FT, VI, TH and AR, so AUTO is
     * not offered for images.
     */
    val TRANS_IMG_SUPPORT: HashSet<Language> =
            hashSetOf(
                    Language.ZH,
                    Language.EN,
                    Language.JA,
                    Language.KO,
                    Language.PT,
                    Language.FR,
                    Language.DE,
                    Language.IT,
                    Language.ES,
                    Language.RU
            )
}
