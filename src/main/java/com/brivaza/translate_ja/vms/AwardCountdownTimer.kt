package com.brivaza.translate_ja.vms

import android.os.CountDownTimer

/** Re-posts the current event list every second so displayed remaining times refresh. */
class AwardCountdownTimer(private val vm: AwardEventVm, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000L) {

    /**
     * Reassigning the same list makes observers redraw; it does nothing while the list is unset.
     */
    override fun onTick(millisUntilFinished: Long) {
        vm.awardEvents.value?.let { vm.awardEvents.value = it }
    }

    override fun onFinish() {
    }


}
