/*
 * Names the render events of an ad, from loading through close, completion or failure.
 */
package com.brivaza.adbase.base

enum class AdRanderStatus {
    LOAD,
    SHOW,
    CLICK,
    PLAY_START,
    PLAY_END,
    SKIP,
    CLOSE,
    COMPLETE,
    FAIL
}
