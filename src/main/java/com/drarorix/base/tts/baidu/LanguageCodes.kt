/*
 * Maps app languages to the codes the Baidu TTS endpoint expects. Its keys define which languages
 * the Baidu speaker supports.
 */
package com.drarorix.base.tts.baidu

import com.drarorix.base.common.Language

val languageCodes: HashMap<Language, String> =
    hashMapOf<Language, String>().also {
        it[Language.AUTO] = "auto"
        it[Language.ZH] = "zh"
        it[Language.JA] = "jp"
        it[Language.RU] = Language.RU.lname
        it[Language.KO] = "kor"
    }
