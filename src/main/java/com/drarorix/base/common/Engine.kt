/*
 * Enumerates translation engines, each with a display name and a getter that fetches its
 * Translater from that engine's own accessor every time it is read.
 */
package com.drarorix.base.common

import app.translate.model.Translater
import com.drarorix.base.trans.transengines.baidu.BaiduEngine
import com.drarorix.base.trans.transengines.fanyijun.FanyijunTranslater
import com.drarorix.base.trans.transengines.hw.HWTranslater

enum class Engine(val engineName: String) {

    HW("华为翻译") {
        override val translater: Translater
            get() = HWTranslater.getInstance()
    },
    FANYIJUN("腾讯翻译") {
        override val translater: Translater
            get() = FanyijunTranslater.translater
    },
    BAIDU("百度翻译") {
        override val translater: Translater
            get() = BaiduEngine.translater.value
    },
    /**
     * AUTO returns the same Translater as HW; no engine choice is made here.
     */
    AUTO("自动") {
        override val translater: Translater
            get() = HWTranslater.getInstance()
    },
    ;

    abstract val translater: Translater

    companion object
}
