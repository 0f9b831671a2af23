/*
 * Lists the supported languages with a language code and a Chinese display name, and looks entries
 * up by constant name, ignoring case.
 */
package com.drarorix.base.common

import androidx.annotation.Keep

@Keep
enum class Language(val lname: String, val chName: String) {
    AUTO(lname = "auto", chName = "自动识别"),
    ZH(lname = "zh", chName = "简体中文"),
    ZH_FT(lname = "zh-TW", chName = "繁体中文"),
    EN(lname = "en", chName = "英语"),
    JA(lname = "ja", chName = "日语"),
    KO(lname = "ko", chName = "韩语"),
    FR(lname = "fr", chName = "法语"),
    ES(lname = "es", chName = "西班牙语"),
    IT(lname = "it", chName = "意大利语"),
    DE(lname = "de", chName = "德语"),
    TR(lname = "tr", chName = "土耳其语"),
    RU(lname = "ru", chName = "俄语"),
    PT(lname = "pt", chName = "葡萄牙语"),
    VI(lname = "vi", chName = "越南语"),
    ID(lname = "id", chName = "印尼语"),
    TH(lname = "th", chName = "泰语"),
    MS(lname = "ms", chName = "马来西亚语"),
    AR(lname = "ar", chName = "阿拉伯语"),
    HI(lname = "hi", chName = "印地语"),
    UK(lname = "uk", chName = "乌克兰语"),
    ;

    companion object {
        /**
         * Matches the enum constant name, not lname: "zh" and "Zh" give ZH, but "zh-TW" uppercases
         * to "ZH-TW", which is no constant name, so it gives null.
         */
        fun fromName(name: String): Language? {
            val uppercase = name.uppercase()
            return Language.values().firstOrNull { it.name == uppercase }
        }

        /**
         * Same lookup as fromName, but an unknown name such as "xx" yields defaultValue, which is
         * ZH unless the caller passes another.
         */
        fun fromNameOrDefault(name: String, defaultValue: Language = ZH): Language {
            val uppercase = name.uppercase()
            return Language.values().firstOrNull { it.name == uppercase } ?: defaultValue
        }
    }
}
