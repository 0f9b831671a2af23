/*
 * Turns a plain function into a LiveData Observer that passes on every value it receives.
 */
package com.brivaza.adbase.base

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }
}
