/*
 * When the MediaPlayer finishes, reports the file to completeBlock and then resets the
 * VoicePlayer.
 */
package com.drarorix.base.utils

import android.media.MediaPlayer

class CompletionListener(private val completeBlock: (String) -> Unit, private val file: String, private val voicePlayer: VoicePlayer) : MediaPlayer.OnCompletionListener {
    private val progressCallback: ((progress: Int, duration: Int, currentPosition: Int) -> Unit)? = null

    override fun onCompletion(mp: MediaPlayer?) {
        completeBlock(file)
        voicePlayer.reset()
        progressCallback?.invoke(100, 0, 0) // 显示完整进度
    }
}
