package app.translate.model

import com.drarorix.base.common.Language

data class LanguagePair(
    var src: Language,
    var target: Language
) {
    // Callers read and set the source language under this name.
    var source: Language
        get() = src
        set(value) { src = value }

    /**
     * Only src and target are compared. Both are var, so changing one after use as a hash key
     * loses the entry.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LanguagePair) return false
        return src == other.src && target == other.target
    }

    /**
     * Source name first, then target name, joined by a colon.
     */
    override fun toString(): String {
        return "${src.name}:${target.name}"
    }

}
