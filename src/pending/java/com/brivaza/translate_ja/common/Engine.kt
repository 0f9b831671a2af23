/*
 * Lists the selectable translation engines, each pairing a display name with a getter that fetches
 * its Translater from the matching engine class on every access. Callers turn a stored display
 * name back into an engine through fromName, and any unknown name resolves to AUTO.
 */
package com.brivaza.translate_ja.common

import com.brivaza.translate_ja.trans.base.Translater
import com.brivaza.translate_ja.trans.transengines.baidu.BaiduEngine
import com.brivaza.translate_ja.trans.transengines.fanyijun.FanyijunTranslater
import com.brivaza.translate_ja.trans.transengines.hw.HWTranslater
import com.brivaza.translate_ja.trans.transengines.tencentai.TencentAi
import com.brivaza.translate_ja.trans.transengines.youdao.YoudaoEngine

/**

所有支持的翻译引擎
 */
enum class Engine(val engineName: String) {
    HW("华为翻译") {
        override val translater: Translater
            get() = HWTranslater.getTranslater()
    },
    FANYIJUN("腾讯翻译君") {
        override val translater: Translater
            get() = FanyijunTranslater.getTranslater()
    },
    TECENTAI("腾讯AI翻译") {
        override val translater: Translater
            get() = TencentAi.getTranslater()
    },
    BAIDU("百度翻译") {
        override val translater: Translater
            get() = BaiduEngine.getTranslater()

    },
    YOUDAO("有道智云") {
        override val translater: Translater
            get() = YoudaoEngine.getTranslater()
    },
    /**
     * AUTO has no engine of its own and hands out the same Translater source as HW.
     */
    AUTO("自动") {
        override val translater: Translater
            get() = HWTranslater.getTranslater()

    };

    abstract val translater: Translater

    companion object {
        fun fromName(engineName: String): Engine {
            for (engine in values()) {
                if (engineName == engine.engineName) {
                    return engine
                }
            }
            // No display name matched, including for an empty string, so the default AUTO is
            // returned.
            return AUTO
        }
    }
}
