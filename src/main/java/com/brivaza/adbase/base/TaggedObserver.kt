/*
 * Lets the tag pick the behaviour. Tag 0 casts value to a function and passes each change to it.
 * Any other tag treats value as a BaseActivity and shows or hides its loading indicator according
 * to the LoadState received.
 */
package com.brivaza.adbase.base

import androidx.lifecycle.Observer
import com.brivaza.base.ui.base.BaseActivity
import com.drarorix.base.viewmodels.LoadState

class TaggedObserver(val tag: Int, private val value: Any?) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (tag) {
            0 -> {
                (value as ((Any?) -> Unit)).invoke(t)
            }
            else -> {
                val activity = value as BaseActivity
                val loadState = t as LoadState
                if (loadState.loading()) {
                    activity.showLoading()
                } else {
                    activity.dismissLoading()
                }
            }
        }
    }

}
