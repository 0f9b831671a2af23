/*
 * Gson target holding the raw splash_type string from the remote ad setting.
 */
package com.brivaza.translate_ja.ads.csj

import androidx.annotation.Keep

@Keep
class AdSettingConfig(
    val splash_type:String
)
