/*
 * Lists the eleven languages this engine handles. LANGUAGE_MAP maps each one to its own lname, and
 * TRANS_TEXT_SUPPORT holds the same eleven.
 */
package com.brivaza.translate_ja.trans.transengines.hw

import com.brivaza.translate_ja.common.Language

import java.util.HashMap
import java.util.HashSet

object HWConst {
    /**
     * There is no Language.AUTO entry, so looking up AUTO or any unlisted language returns null.
     */
    val LANGUAGE_MAP = HashMap<Language, String>().apply {
        put(Language.ZH, Language.ZH.lname)
        put(Language.EN, Language.EN.lname)
        put(Language.FR, Language.FR.lname)
        put(Language.AR, Language.AR.lname)
        put(Language.TH, Language.TH.lname)
        put(Language.ES, Language.ES.lname)
        put(Language.TR, Language.TR.lname)
        put(Language.PT, Language.PT.lname)
        put(Language.JA, Language.JA.lname)
        put(Language.IT, Language.IT.lname)
        put(Language.RU, Language.RU.lname)
    }


    val TRANS_TEXT_SUPPORT = HashSet<Language>().apply {
        add(Language.ZH)
        add(Language.EN)
        add(Language.FR)
        add(Language.AR)
        add(Language.TH)
        add(Language.ES)
        add(Language.TR)
        add(Language.PT)
        add(Language.JA)
        add(Language.IT)
        add(Language.RU)
    }
}
