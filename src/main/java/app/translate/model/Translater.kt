/*
 * Defines the contract every translation engine implements: per-language support checks, a
 * language-to-name table, and a suspend translate call that returns a Rest result.
 */
package app.translate.model

import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.trans.base.TextTransRest

interface Translater {
    /**
     * 该实现支持的语言
     */
    val languageNames: HashMap<Language, String>

    fun supportsLanguage(language: Language): Boolean

    /**
     * Languages missing from languageNames fall back to "auto".
     */
    fun defaultLanguageName(l: Language) =
        languageNames[l] ?: "auto"

    /**
     * A pair counts as supported only when both the source and the target are. TranslateDispatcher
     * filters engines with this.
     */
    fun supportsPair(
        languagePair: LanguagePair
    ): Boolean = supportsLanguage(languagePair.src)
            && supportsLanguage(languagePair.target)

    suspend fun translate(
        text: LanguageText,
        target: Language
    ): Rest<TextTransRest>

    val engine: Engine
}
