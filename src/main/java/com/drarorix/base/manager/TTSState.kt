/*
 * Playback states; the boolean is true only from START through PLAY_START.
 */
package com.drarorix.base.manager

enum class TTSState(val palying:Boolean) {
    IDEL(false), START(true), START_MAKE_VOICE(true), MAKE_VOICE_SUCCESS(true), PLAY_PREPARE(true), PLAY_START(true), PLAY_FINISH(false), ERROR(false),PAUSE(false)
}
