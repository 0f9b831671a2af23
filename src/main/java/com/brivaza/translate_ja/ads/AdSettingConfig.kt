/*
 * Holds the splash_type value parsed from the remote ad_setting config.
 */
package com.brivaza.translate_ja.ads

import androidx.annotation.Keep

@Keep
class AdSettingConfig(
        val splash_type: String,

        )
