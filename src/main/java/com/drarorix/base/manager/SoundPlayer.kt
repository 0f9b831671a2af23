/*
 * Turns a data item into a voice file and plays it, reporting each step as a TTSState to an
 * optional listener. Subclasses supply makeVoiceFile; makeVoice2 sends START and START_MAKE_VOICE
 * at once, then in the owner's lifecycleScope awaits the file and hands it to the MediaPlayer kept
 * in the shared VoicePlayer. Playback callbacks come back through listener wrappers that report
 * PLAY_START, PLAY_FINISH or ERROR.
 */
package com.drarorix.base.manager

import android.media.MediaPlayer
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drarorix.base.MessageException
import com.drarorix.base.common.Rest
import com.drarorix.base.utils.CompletionListener
import com.drarorix.base.utils.ErrorListener
import com.drarorix.base.utils.PrepareListener
import com.drarorix.base.utils.VoicePlayer
import kotlinx.coroutines.launch
import java.io.File

abstract class SoundPlayer<T>(val lifecycleOwer: LifecycleOwner) {
    var listener: StateListener? = null
    /**
     * The VoicePlayer is registered as an observer of the owner's lifecycle and given a Handler
     * plus a pending Runnable that calls its release.
     */
    val voicePlayer = VoicePlayer().also { voicePlayer ->
        lifecycleOwer.lifecycle.addObserver(voicePlayer)
        voicePlayer.handler = Handler()
        voicePlayer.pendingTask = Runnable(voicePlayer::release)
        lifecycleOwer.lifecycle.addObserver(object :LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if(event==Lifecycle.Event.ON_STOP){
                    lifecycleOwer.lifecycle.removeObserver(this)
                }
            }
        })
    }

    abstract suspend fun makeVoiceFile(data:T): Rest<String>
    fun makeVoice2(data:T){
        notifyState(TTSState.START,"")
        notifyState(TTSState.START_MAKE_VOICE,"")
        // lifecycleScope cancels this coroutine when the owner is destroyed, so no states are
        // reported after that.
        lifecycleOwer.lifecycleScope.launch {
            val rest = makeVoiceFile(data)
            if(rest.isSuccess){
                val voiceFile = rest.value!!
                // A path that is not an existing regular file is reported as ERROR, and the player
                // is left untouched.
                if(!File(voiceFile).isFile){
                    notifyState(TTSState.ERROR,"播放失败")
                }else{
                    notifyState(TTSState.MAKE_VOICE_SUCCESS,"语音文件路径$voiceFile")
                    notifyState(TTSState.PLAY_PREPARE,"准备播放，加载资源")

                    val onStart: (String) -> Unit = {
                        notifyState(TTSState.PLAY_START,"开始播放")
                    }
                    val onFinish: (String) -> Unit = {
                        notifyState(TTSState.PLAY_FINISH,"播放成功")
                    }
                    val onError: (String) -> Unit = {
                        notifyState(TTSState.ERROR,"播放失败")
                        File(voiceFile).delete()
                    }
                    try {
                        // reuse the existing MediaPlayer if there is one, otherwise create it
                        val mediaPlayer = synchronized(VoicePlayer.LOCK) {
                            var player = voicePlayer.mediaPlayer
                            if (player == null) {
                                player = MediaPlayer()
                                player.setVolume(1.0f, 1.0f)
                            } else {
                                player.reset()
                            }
                            voicePlayer.mediaPlayer = player
                            player
                        }
                        mediaPlayer.setOnPreparedListener(PrepareListener(onStart, voiceFile))
                        mediaPlayer.setOnCompletionListener(CompletionListener(onFinish, voiceFile, voicePlayer))
                        mediaPlayer.setOnErrorListener(ErrorListener(onError, voiceFile, voicePlayer))
                        voicePlayer.current = null
                        mediaPlayer.setDataSource(voiceFile)
                        // prepareAsync returns at once; PLAY_START is sent later from the prepared
                        // listener.
                        mediaPlayer.prepareAsync()
                    } catch (e: Exception) {
                        // Any setup failure reports ERROR, deletes the voice file through onError
                        // and releases the player.
                        onError(voiceFile)
                        println("play error:$voiceFile")
                        e.printStackTrace()
                        voicePlayer.release()
                    }
                }

            }else{
                val ex = rest.error
                // Only MessageException text reaches the user; other failures get a generic retry
                // message.
                if(ex is MessageException){
                    notifyState(TTSState.ERROR,"合成语音文件失败,${ex.message}")
                    println(ex.deverMsg?:"")
                }else{
                    notifyState(TTSState.ERROR,"合成语音文件失败,请重试")
                }
                ex?.printStackTrace()
            }
        }
    }

    fun notifyState(state: TTSState, msg:String){
        println("state=$state, msg=$msg")
        listener?.onStateChange(state,msg)
    }
}
