/*
 * Callback that SoundPlayer.notifyState invokes for each playback state change.
 */
package com.drarorix.base.manager

interface StateListener{
    fun onStateChange(state:TTSState, msg:String?)
}
