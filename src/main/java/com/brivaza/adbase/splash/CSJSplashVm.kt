package com.brivaza.adbase.splash

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The splash is done once the start data is ready and the splash screen is in the foreground.
 */
class CSJSplashVm : ViewModel() {

    val foreground = MutableLiveData(false)

    val splashDone = MediatorLiveData<Boolean>()

    var dataReady: Boolean = false
        set(value) {
            field = value
            update()
        }

    init {
        splashDone.value = false
        splashDone.addSource(foreground) { update() }
    }

    private fun update() {
        if (dataReady && foreground.value == true && splashDone.value != true) {
            splashDone.value = true
        }
    }
}
