/*
 * Wraps a MediaPlayer as a lifecycle observer so playback follows its owner. ON_PAUSE pauses a
 * playing player, ON_RESUME restarts it only if that pause happened, and ON_DESTROY unregisters
 * the observer and releases the player. The class never creates mediaPlayer, handler or
 * pendingTask itself. release frees the player, clears the listener and removes the pending
 * runnable from handler.
 */
package com.drarorix.base.utils

import android.media.MediaPlayer
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VoicePlayer : LifecycleEventObserver {

    var mediaPlayer: MediaPlayer? = null
    var pendingTask: Runnable? = null
    var current: String? = null

    /**
     * Must be assigned before release runs with a non-null pendingTask, or reading it throws.
     */
    lateinit var handler: Handler
    var progressListener: ((max: Int, position: Int, maxMin: Int) -> Unit)? = null

    //进入后台后，pause,pause --> resume,到前台再继续播放
    private var pausedByLifecycle: Boolean = false

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        pendingTask?.let { handler.removeCallbacks(it) }
        progressListener = null
        println("meidiaPlayer release")
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (pausedByLifecycle) {
                    pausedByLifecycle = false
                    mediaPlayer?.start()
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                // A playing player is paused and marked, so the next ON_RESUME starts it again.
                mediaPlayer?.apply {
                    if (isPlaying) {
                        pause()
                        pausedByLifecycle = true
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this@VoicePlayer)
                release()
            }
            else -> {
            }
        }
    }

    /**
     * Readies the player for the next file.
     */
    fun reset() {
        // MediaPlayer.reset returns the player to its idle state, so a new source must be set and
        // prepared before it plays again.
        mediaPlayer?.reset()
    }

    companion object {
        val LOCK = Any()
    }

}
