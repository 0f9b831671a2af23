/*
 * Lists the languages offered for translation, each pairing a code in lname with a Chinese display
 * name in chName, and looks a constant up by its name, falling back to a default.
 */
package com.brivaza.translate_ja.common

enum class Language(val lname: String, val chName: String) {
    AUTO("auto", "自动识别"),
    ZH("zh", "简体中文"),
    ZH_FT("zh-TW", "繁体中文"),
    EN("en", "英语"),
    JA("ja", "日语"),
    KO("ko", "韩语"),
    FR("fr", "法语"),
    ES("es", "西班牙语"),
    IT("it", "意大利语"),
    DE("de", "德语"),
    TR("tr", "土耳其语"),
    RU("ru", "俄语"),
    PT("pt", "葡萄牙语"),
    VI("vi", "越南语"),
    ID("id", "印尼语"),
    TH("th", "泰语"),
    MS("ms", "马来西亚语"),
    AR("ar", "阿拉伯语"),
    HI("hi", "印地语")
    ;

    companion object {
        /**
         * Compares against the constant name after upper-casing, not lname. So "zh-TW" finds
         * nothing and returns defaultValue.
         */
        fun fromName(name: String, defaultValue: Language = ZH): Language {
            // So "ja" becomes "JA" and matches JA, while "auto" matches AUTO.
            val name2 = name.toUpperCase()
            for (language in values()) {
                if (language.name == name2) {
                    return language
                }
            }
            // An empty string or any unknown name lands here.
            return defaultValue
        }
    }
}
