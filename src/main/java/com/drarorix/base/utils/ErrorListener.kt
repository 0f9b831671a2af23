/*
 * On a MediaPlayer error, reports the file to errorBlock, then resets the VoicePlayer.
 */
package com.drarorix.base.utils

import android.media.MediaPlayer

class ErrorListener(private val errorBlock: (String) -> Unit, private val file: String, private val voicePlayer: VoicePlayer) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        errorBlock(file)
        voicePlayer.reset()
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call its
        // completion listener.
        return false
    }
}
