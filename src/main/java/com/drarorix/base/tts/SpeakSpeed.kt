/*
 * Five speech speeds in order from slowest to fastest, each with a display label.
 */
package com.drarorix.base.tts

enum class SpeakSpeed(val displayName: String) {
    SLOWEST("最慢"),
    SLOW("慢速"),
    NORMAL("正常"),
    FAST("快速"),
    FASTEST("特快")
    ;

    companion object {

    }
}
