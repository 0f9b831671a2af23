/*
 * Lists five speech speeds with display names; from turns a stored constant name back into a
 * value.
 */
package com.brivaza.translate_ja.tts

enum class SpeakSpeed(val displayName: String) {
    SLOWEST(""), SLOW(""), NORMAL(""), FAST(""), FASTEST("");

    companion object {
        /**
         * Exact, case-sensitive match, so "fast" or any unknown name falls back to NORMAL.
         */
        fun from(name: String) = when (name) {
            SLOWEST.name -> SLOWEST
            SLOW.name -> SLOW
            FAST.name -> FAST
            FASTEST.name -> FASTEST
            NORMAL.name -> NORMAL
            else -> NORMAL
        }
    }
}
