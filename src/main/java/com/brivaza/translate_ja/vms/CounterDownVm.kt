/*
 * Holds a countdown value starting at 3 and an optional timer that is cancelled when the ViewModel
 * is cleared.
 */
package com.brivaza.translate_ja.vms

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CounterDownVm : ViewModel() {

    val countDown = MutableLiveData(3)

    var timer: CountDownTimer? = null

    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }
}
