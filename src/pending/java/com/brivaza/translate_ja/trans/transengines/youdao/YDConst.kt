/*
 * Holds the two lookup tables behind the Youdao engine: a map from each app Language to the code
 * string handed to the Youdao SDK, and the set of languages offered for text translation.
 * YoudaoEngine exposes the map through languageMap and the set through supportLanguages for TEXT.
 */
package com.brivaza.translate_ja.trans.transengines.youdao

import com.brivaza.translate_ja.common.Language

object YDConst {

    val LANGUAGE_MAP = hashMapOf(
        Language.AUTO to "auto",
        Language.ZH to "",
        Language.EN to "",
        Language.JA to "",
        Language.KO to "",
        Language.FR to "",
        Language.ES to "",
        Language.PT to "",
        Language.IT to "",
        Language.RU to "",
        Language.VI to "",
        Language.DE to "",
        Language.AR to "",
        Language.ID to "",
        Language.TH to "",
        Language.HI to ""
    )

    /**
     * Has the same sixteen keys as LANGUAGE_MAP, so every language reported as supported also has
     * a code entry; keep the two in step when adding a language.
     */
    val TRANS_TEXT_SUPPORT = hashSetOf(
        Language.AUTO,
        Language.ZH,
        Language.EN,
        Language.JA,
        Language.KO,
        Language.FR,
        Language.ES,
        Language.PT,
        Language.IT,
        Language.RU,
        Language.VI,
        Language.DE,
        Language.AR,
        Language.ID,
        Language.TH,
        Language.HI
    )
}
