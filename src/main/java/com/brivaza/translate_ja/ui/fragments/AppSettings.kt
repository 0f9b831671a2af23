package com.brivaza.translate_ja.ui.fragments

import com.drarorix.base.manager.AppConfig

/**
 * App-level switches read from the common config; a switch the server does not send is on.
 */
object AppSettings {
    val showVip: Boolean
        get() = AppConfig.configMap?.get("show_vip")?.toString()?.toBoolean() ?: true
}
