/*
 * Limits a recording to millisInFuture: each second it posts the seconds left, rounded up, to
 * countLive, then calls stopRecording when time runs out.
 */
package com.brivaza.translate_ja.vms

import android.os.CountDownTimer
import kotlin.math.ceil

class SpeechCountdownTimer(
    millisInFuture: Long,
    val viewModel: SpeechVm
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onFinish() {
        viewModel.stopRecording()
    }

    override fun onTick(millisUntilFinished: Long) {
        val secs = ceil((millisUntilFinished / 1000.0f)).toInt()
        viewModel.countLive.value = secs
    }
}
