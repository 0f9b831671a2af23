/*
 * Holds this engine's language tables. languageMap maps each of 19 Language values, AUTO included,
 * to that value's own lname, so the code sent to the service is simply lname. TRANS_TEXT_SUPPORT
 * lists the same 19 languages as valid for text translation. A language added to one table also
 * needs to go into the other, because support checks and code conversion read them separately.
 */
package com.brivaza.translate_ja.trans.transengines.fanyijun

import com.brivaza.translate_ja.common.Language
import java.util.HashMap
import java.util.HashSet

object FYJConst{
    /**
     * A mutable HashMap exposed as val, so any caller holding it can add or remove entries for the
     * whole process; FanyijunTranslater.languageMap returns this same instance.
     */
    val languageMap: HashMap<Language, String> = HashMap<Language, String>().apply{
        put(Language.AUTO, Language.AUTO.lname)
        put(Language.ZH, Language.ZH.lname)
        put(Language.ZH_FT, Language.ZH_FT.lname)
        put(Language.EN, Language.EN.lname)
        put(Language.JA, Language.JA.lname)
        put(Language.KO, Language.KO.lname)
        put(Language.FR, Language.FR.lname)
        put(Language.ES, Language.ES.lname)
        put(Language.IT, Language.IT.lname)
        put(Language.DE, Language.DE.lname)
        put(Language.TR, Language.TR.lname)
        put(Language.RU, Language.RU.lname)
        put(Language.PT, Language.PT.lname)
        put(Language.VI, Language.VI.lname)
        put(Language.ID, Language.ID.lname)
        put(Language.TH, Language.TH.lname)
        put(Language.MS, Language.MS.lname)
        put(Language.AR, Language.AR.lname)
        put(Language.HI, Language.HI.lname)
    }


    /**
     * Returned by FanyijunTranslater.supportLanguages for TransType.TEXT only; every other type
     * gets null there.
     */
    val TRANS_TEXT_SUPPORT : HashSet<Language> = HashSet<Language>().apply{
        add(Language.AUTO)
        add(Language.ZH)
        add(Language.ZH_FT)
        add(Language.EN)
        add(Language.JA)
        add(Language.KO)
        add(Language.FR)
        add(Language.ES)
        add(Language.IT)
        add(Language.DE)
        add(Language.TR)
        add(Language.RU)
        add(Language.PT)
        add(Language.VI)
        add(Language.ID)
        add(Language.TH)
        add(Language.MS)
        add(Language.AR)
        add(Language.HI)
    }

}
