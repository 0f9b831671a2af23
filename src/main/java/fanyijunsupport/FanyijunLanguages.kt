/*
 * The map is filled once, on first access to the object, with nineteen entries including AUTO.
 * Each entry maps a Language to its own lname.
 */
package fanyijunsupport

import com.drarorix.base.common.Language

/**
 * Tencent TMT language codes (each Language's lname) and the languages it translates.
 */
object FanyijunLanguages {
    val languageMap: HashMap<Language, String> = HashMap<Language, String>().apply {
        listOf(
            Language.AUTO, Language.ZH, Language.ZH_FT, Language.EN, Language.JA, Language.KO,
            Language.FR, Language.ES, Language.IT, Language.DE, Language.TR, Language.RU,
            Language.PT, Language.VI, Language.ID, Language.TH, Language.MS, Language.AR, Language.HI
        ).forEach { put(it, it.lname) }
    }

    /**
     * This is a live view of the HashMap's keys, so any later put into languageMap also changes
     * this set.
     */
    val supportedLanguages: Set<Language> get() = languageMap.keys
}
