/*
 * Runs a three-second countdown, publishing the remaining whole seconds, rounded up, to the view
 * model's countDown and setting 0 on finish.
 */
package com.brivaza.translate_ja.vms

import android.os.CountDownTimer
import kotlin.math.ceil

class CounterDownVmTimer(
    val viewModel: CounterDownVm,
) : CountDownTimer(3000L, 1000L) {

    override fun onFinish() {
        viewModel.countDown.value = 0
    }

    override fun onTick(millisUntilFinished: Long) {
        viewModel.countDown.value =
            ceil(millisUntilFinished / 1000.0f).toInt()
    }
}
