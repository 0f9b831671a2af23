/*
 * Once the MediaPlayer is prepared, reports the file to prepareBlock and then starts playback.
 */
package com.drarorix.base.utils

import android.media.MediaPlayer

class PrepareListener(private val prepareBlock: (String) -> Unit, private val file: String) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        prepareBlock(file)
        mp.start()
    }
}
