/*
 * Adapts a plain lambda to a LiveData Observer, passing each changed value, null included,
 * straight to it.
 */
package com.brivaza.base.ui.activity

import androidx.lifecycle.Observer

class LiveDataObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
