/*
 * toRomaji scans left to right and tries a two-character match before a single one, so a kana pair
 * with a small kana wins over its parts. The katakana half of the lookup map is derived from the
 * hiragana table rather than written out. A doubling flag set by a small tsu affects only the next
 * romaji that is emitted.
 */
package romaji

/**
 * Kana to romaji (Hepburn). Hiragana and katakana share one table; small っ/ッ doubles the next
 * consonant, ー repeats the previous vowel, anything that is not kana is kept as it is.
 */
object RomajiUtils {

    /**
     * Keys are at most two characters, because toRomaji only looks up one or two characters at a
     * time; a longer key here would never match.
     */
    private val hiragana = linkedMapOf(
        "あ" to "a", "い" to "i", "う" to "u", "え" to "e", "お" to "o",
        "か" to "ka", "き" to "ki", "く" to "ku", "け" to "ke", "こ" to "ko",
        "さ" to "sa", "し" to "shi", "す" to "su", "せ" to "se", "そ" to "so",
        "た" to "ta", "ち" to "chi", "つ" to "tsu", "て" to "te", "と" to "to",
        "な" to "na", "に" to "ni", "ぬ" to "nu", "ね" to "ne", "の" to "no",
        "は" to "ha", "ひ" to "hi", "ふ" to "fu", "へ" to "he", "ほ" to "ho",
        "ま" to "ma", "み" to "mi", "む" to "mu", "め" to "me", "も" to "mo",
        "や" to "ya", "ゆ" to "yu", "よ" to "yo",
        "ら" to "ra", "り" to "ri", "る" to "ru", "れ" to "re", "ろ" to "ro",
        "わ" to "wa", "ゐ" to "wi", "ゑ" to "we", "を" to "wo", "ん" to "n",
        "が" to "ga", "ぎ" to "gi", "ぐ" to "gu", "げ" to "ge", "ご" to "go",
        "ざ" to "za", "じ" to "ji", "ず" to "zu", "ぜ" to "ze", "ぞ" to "zo",
        "だ" to "da", "ぢ" to "ji", "づ" to "zu", "で" to "de", "ど" to "do",
        "ば" to "ba", "び" to "bi", "ぶ" to "bu", "べ" to "be", "ぼ" to "bo",
        "ぱ" to "pa", "ぴ" to "pi", "ぷ" to "pu", "ぺ" to "pe", "ぽ" to "po",
        "ぁ" to "a", "ぃ" to "i", "ぅ" to "u", "ぇ" to "e", "ぉ" to "o",
        "ゃ" to "ya", "ゅ" to "yu", "ょ" to "yo", "ゎ" to "wa", "ゔ" to "vu",
        "きゃ" to "kya", "きゅ" to "kyu", "きょ" to "kyo",
        "しゃ" to "sha", "しゅ" to "shu", "しょ" to "sho", "しぇ" to "she",
        "ちゃ" to "cha", "ちゅ" to "chu", "ちょ" to "cho", "ちぇ" to "che",
        "にゃ" to "nya", "にゅ" to "nyu", "にょ" to "nyo",
        "ひゃ" to "hya", "ひゅ" to "hyu", "ひょ" to "hyo",
        "みゃ" to "mya", "みゅ" to "myu", "みょ" to "myo",
        "りゃ" to "rya", "りゅ" to "ryu", "りょ" to "ryo",
        "ぎゃ" to "gya", "ぎゅ" to "gyu", "ぎょ" to "gyo",
        "じゃ" to "ja", "じゅ" to "ju", "じょ" to "jo", "じぇ" to "je",
        "ぢゃ" to "ja", "ぢゅ" to "ju", "ぢょ" to "jo",
        "びゃ" to "bya", "びゅ" to "byu", "びょ" to "byo",
        "ぴゃ" to "pya", "ぴゅ" to "pyu", "ぴょ" to "pyo",
        "ふぁ" to "fa", "ふぃ" to "fi", "ふぇ" to "fe", "ふぉ" to "fo",
        "てぃ" to "ti", "でぃ" to "di", "とぅ" to "tu", "どぅ" to "du",
        "うぃ" to "wi", "うぇ" to "we", "うぉ" to "wo",
        "ゔぁ" to "va", "ゔぃ" to "vi", "ゔぇ" to "ve", "ゔぉ" to "vo",
        "ゕ" to "ka", "ゖ" to "ke", "いぇ" to "ye", "すぃ" to "si", "ずぃ" to "zi",
        "つぁ" to "tsa", "つぃ" to "tsi", "つぇ" to "tse", "つぉ" to "tso",
        "くぁ" to "kwa", "くぃ" to "kwi", "くぇ" to "kwe", "くぉ" to "kwo", "ぐぁ" to "gwa",
        "てゅ" to "tyu", "でゅ" to "dyu", "ふゅ" to "fyu", "ゔゅ" to "vyu",
    )

    /** Every kana (hiragana and katakana, single and two-letter) and its romaji. */
    val kanaToRomajiMap: Map<String, String> = HashMap<String, String>().apply {
        for ((kana, romaji) in hiragana) {
            put(kana, romaji)
            // Each hiragana in U+3041..U+3096 is shifted by 0x60 to its katakana, for example き
            // U+304D becomes キ U+30AD; other characters pass unchanged. Every hiragana key thus
            // gains a katakana key with the same romaji.
            put(kana.map { if (it in '\u3041'..'\u3096') it + 0x60 else it }.joinToString(""), romaji)
        }
    }

    /**
     * An empty input returns an empty string. The index advances by one or two on each turn, so
     * the loop always ends.
     */
    @JvmStatic
    fun toRomaji(kana: String): String {
        val out = StringBuilder()
        var doubleNext = false
        var i = 0
        while (i < kana.length) {
            // two is null at the last character, so the final character always takes the
            // one-character path.
            val two = if (i + 1 < kana.length) kana.substring(i, i + 2) else null
            val one = kana.substring(i, i + 1)
            val romaji: String?
            if (two != null && kanaToRomajiMap.containsKey(two)) {
                romaji = kanaToRomajiMap[two]
                i += 2
            } else {
                i += 1
                when (one) {
                    "っ", "ッ" -> {
                        // The small tsu emits nothing itself; the flag waits for the next kana.
                        doubleNext = true
                        continue
                    }
                    "ー" -> {
                        // ー repeats only a trailing vowel, so ラー gives raa. At the start of the
                        // text, or after n or a non-kana character, it is dropped.
                        val last = out.lastOrNull()
                        if (last != null && last in "aeiou") out.append(last)
                        continue
                    }
                }
                romaji = kanaToRomajiMap[one]
            }
            // Characters with no entry, such as kanji or Latin letters, are copied as they are,
            // and a pending doubling flag is then cleared without effect.
            if (romaji == null) {
                out.append(one)
            } else {
                // Vowels and n are never doubled. Example: きって gives ki, then t, then te, which is
                // kitte. A ch sound gets a t instead, so まっちゃ gives matcha.
                if (doubleNext && romaji[0] !in "aeioun") {
                    out.append(if (romaji.startsWith("ch")) 't' else romaji[0])
                }
                out.append(romaji)
            }
            doubleNext = false
        }
        // A trailing small tsu leaves its flag unused, so it adds nothing to the output.
        return out.toString()
    }
}
