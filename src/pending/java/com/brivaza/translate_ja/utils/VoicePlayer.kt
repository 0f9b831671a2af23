/*
 * Plays one audio file at a time through a single MediaPlayer that is freed when playback ends,
 * fails or the owning lifecycle is destroyed. genMediaPlayer reuses the player for a repeated file
 * or replaces it for a new one; play then wires callbacks and prepares it asynchronously.
 * mediaPlayer and lastFile stay in step, and release clears both.
 */
package com.brivaza.translate_ja.utils

import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VoicePlayer(lifecycle: Lifecycle) : LifecycleEventObserver {
    var mediaPlayer: MediaPlayer? = null
    var lastFile: String? = null

    init {
        lifecycle.addObserver(this)
    }

    private fun genMediaPlayer(file: String) {
        mediaPlayer?.let {
            // Same file: the stopped player keeps its data source and can be prepared again; a
            // different file releases it so a fresh one is built below.
            if (file != lastFile) {
                release()//如果不是上一次一个音频则释放上一次的播放器
            } else {
                it.stop()
            }
        }
        // This is null either after a release above or when nothing was playing.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(file)
                lastFile = file
            }
        }
    }

    fun play(
        file: String,
        prepareBlock: (String) -> Unit = {},
        completeBlock: (String) -> Unit,
        errorBlock: (String) -> Unit,
    ) {
        genMediaPlayer(file)
        mediaPlayer?.apply {
            // Playback starts only once asynchronous preparation finishes.
            setOnPreparedListener {
                prepareBlock(file)
                it.start()
            }
            setOnCompletionListener {
                completeBlock(file)
                // Releasing after completion means the next play always creates a new player.
                this@VoicePlayer.release()
            }
            setOnErrorListener { mp, what, extra ->
                errorBlock(file)
                this@VoicePlayer.release() //出错也释放处理
                false
            }
            prepareAsync()
        }
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        lastFile = null
        println("meidiaPlayer release")
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On destroy the observer unregisters itself and frees the player so it does not outlive
        // its owner.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            release()
        }
    }
}
