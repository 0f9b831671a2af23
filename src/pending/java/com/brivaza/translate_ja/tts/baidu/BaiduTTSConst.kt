/*
 * Speaker language codes for the Baidu service; Japanese is sent as "jp".
 */
package com.brivaza.translate_ja.tts.baidu

import com.brivaza.translate_ja.common.Language

object BaiduTTSConst {

    val LANGUAGE_MAP = hashMapOf(
        Language.AUTO to "auto",
        Language.ZH to "zh",
        Language.JA to "jp"
    )
}
