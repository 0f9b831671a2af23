/*
 * Maps each splash-type choice to whether a splash ad and an interaction ad are enabled; NONE
 * enables neither.
 */
package com.brivaza.translate_ja.ads

import androidx.annotation.Keep

@Keep
enum class SplashType(val splash: Boolean, val interaction: Boolean) {
    SPLASH(splash = true, interaction = false),
    INTERACT(splash = false, interaction = true),
    ALL(splash = true, interaction = true),
    NONE(splash = false, interaction = false);

    companion object
}
