/*
 * Shows a loading dialog only when loading lasts longer than a delay. startShow waits, then checks
 * the flag, and the owner's dismissLoading clears the flag and the dialog.
 */
package com.drarorix.base.ui

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingHelper {
    var loading: Boolean = false
    var dialog: LoadingDialog? = null
    val defaultDelay: Long = 200L

    fun startShow(time: Long?, fragmentManager: FragmentManager, scope: CoroutineScope, isCancelable: Boolean) {
        // A null time uses 200 ms. A time of 0 checks the flag at once.
        val delayTime = time ?: defaultDelay
        loading = true
        // The coroutine belongs to the caller's scope. If that scope is cancelled during the
        // delay, no dialog is shown.
        scope.launch {
            // Only show the dialog if loading has not finished within the delay
            delay(delayTime)
            if (!loading) return@launch
            val loadingDialog = LoadingDialog()
            loadingDialog.isCancelable = isCancelable
            // Each call launches its own coroutine, so two calls before a dismiss can show two
            // dialogs. In that case dialog holds only the last one.
            dialog = loadingDialog
            loadingDialog.show(fragmentManager, null)
        }
    }
}
