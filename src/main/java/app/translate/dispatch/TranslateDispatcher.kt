/*
 * Picks a translation engine for a language pair and hands the text to it. The engine stored in
 * TransSettings is tried first. Otherwise the first engine from the AppConfig engine list that
 * supports both languages is used. Same-language requests and pairs that no engine supports come
 * back as failure Rest values rather than exceptions. Each dispatched request records an analytics
 * event before it is translated.
 */
package app.translate.dispatch

import app.state.AppState
import app.translate.model.LanguagePair
import app.translate.model.Translater
import com.drarorix.base.common.Engine
import com.drarorix.base.common.Language
import com.drarorix.base.common.LanguageText
import com.drarorix.base.common.Rest
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.trans.base.NotSupportLanguage
import com.drarorix.base.trans.base.TextTransRest
import com.umeng.analytics.MobclickAgent

object TranslateDispatcher {

    suspend fun translate(text: LanguageText, target: Language): Rest<TextTransRest> {
        // The check compares Language values directly, so it fails before any engine lookup
        // happens.
        if (text.language == target) {
            return Rest.failureWithDefaults(msg = "不支持同语言翻译")
        }
        val pair = LanguagePair(text.language, target)
        var translater: Translater? = null

        run {
            // The stored engine qualifies when it is not AUTO, supports the pair, and appears in
            // tranEngine; a null setting or list counts as allowed. The return@run then skips the
            // fallback search.
            TransSettings.config.engine.takeIf { store ->
                store != Engine.AUTO
                        && store.translater.supportsPair(pair)
                        && (AppConfig.getTransSetting()?.tranEngine?.contains(store.name) ?: true)
            }?.also { translater = it.translater }?.also { return@run }

            // Names map to Engine constants in list order, and unknown names are dropped. With no
            // setting, every Engine value is tried in declaration order.
            val engines = AppConfig.getTransSetting()?.tranEngine?.mapNotNull { name ->
                Engine.values().firstOrNull { name == it.name }
            } ?: Engine.values().toList()
            translater = engines.firstOrNull { it != Engine.AUTO && it.translater.supportsPair(pair) }?.translater

            println("使用默认引擎：$translater,$pair")
        }
        if (translater == null) {
            // Names the stored engine in the error, or 当前项目 when the stored engine is AUTO.
            val engine = TransSettings.config.engine.takeIf { it != Engine.AUTO }?.engineName
                ?: "当前项目"
            return Rest.failureWithDefaults(NotSupportLanguage(pair, engine))
        }

        val map = mapOf(
            "src" to pair.src.chName,
            "target" to pair.target.chName,
            "engine" to translater!!.engine.engineName
        )
        // The event records the Chinese names of both languages and the chosen engine's name under
        // the "trans" key.
        MobclickAgent.onEventObject(AppState.context, "trans", map)
        return translater!!.translate(text, target)
    }
}
