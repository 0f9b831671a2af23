/*
 * Acts as an observer function that shows the captured wrapper when the display allows it and
 * skips it otherwise. Once the wrapper reaches CLEAR, it stops observing for the owner and
 * releases the wrapper.
 */
package com.brivaza.adbase.base

import androidx.lifecycle.LifecycleOwner

class AdWrapperDisplayLambda(
    private val wrapper: AdWrapper<Any>,
    private val display: AdDisplay<AdWrapper<Any>>,
    private val owner: LifecycleOwner
) : (AdWrapper<Any>) -> Unit {
    // the observed value is not used; the captured wrapper is checked
    override fun invoke(wrapper2: AdWrapper<Any>) {
        if (display.canDisplay(wrapper)) {
            display.show(wrapper)
            // show may already have set the status to CLEAR, and that status is kept so the
            // release step below runs.
            if (wrapper.status != AdStatus.CLEAR) wrapper.status = AdStatus.DISPLAYING
        } else {
            display.skipDisplay(wrapper)
        }
        if (wrapper.status == AdStatus.CLEAR) {
            wrapper.liveData.removeObservers(owner)
            display.release(wrapper)
        }
    }
}
