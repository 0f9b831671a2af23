package romaji

import com.atilika.kuromoji.ipadic.Tokenizer

/**
 * Holds the one Kuromoji tokenizer that the romaji conversion creates on first use.
 */
class JapaneseTokenizer {
    var initialized = false
    lateinit var tokenizer: Tokenizer

    companion object {
        @JvmStatic
        var instance: JapaneseTokenizer? = null
    }
}
