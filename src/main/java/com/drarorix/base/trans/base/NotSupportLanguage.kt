/*
 * An exception whose Chinese message names the engine and the chName of the source and target
 * languages.
 */
package com.drarorix.base.trans.base

import app.translate.model.LanguagePair

import com.drarorix.base.common.Language

class NotSupportLanguage(l: LanguagePair, engineName: String) :
    Exception(engineName + "暂时不支持" + l.source.chName + " 与 " + l.target.chName + " 互译") {
    /**
     * The single-language form pairs the given language with Language.ZH as the target.
     */
    constructor(l: Language, engineName: String) : this(
        LanguagePair(l, Language.ZH),
        engineName
    ) {
    }
}
