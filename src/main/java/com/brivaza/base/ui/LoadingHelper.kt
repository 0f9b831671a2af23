/*
 * Shows a LoadingDialog in a fragment's child FragmentManager after a short delay, so loads that
 * finish quickly never flash a dialog. show checks that the fragment can still commit
 * transactions. startShow then sets isLoading and launches a delayed coroutine. dismiss clears
 * isLoading, so a launch still waiting gives up. The same dialog instance is reused across shows.
 */
package com.brivaza.base.ui

import androidx.fragment.app.Fragment
import com.drarorix.base.ui.LoadingDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LoadingHelper {

    var isLoading = false
    var dialog: LoadingDialog? = null

    /**
     * Used when show gets a null delay: a dismiss 150 ms after show sets isLoading false, and the
     * check at 200 ms returns without showing.
     */
    val defaultDelay = 200L

    fun show(fragment: Fragment, delayMillis: Long? = null, cancelable: Boolean = false) {
        if (!fragment.isAdded) {
            return
        }
        // Committing a dialog after state is saved throws IllegalStateException.
        if (fragment.childFragmentManager.isStateSaved) {
            return
        }
        startShow(fragment.childFragmentManager, fragment.lifecycleScope, delayMillis ?: defaultDelay, cancelable)
    }

    fun dismiss() {
        // Cleared first so a show still inside its delay is cancelled even when no dialog exists
        // yet.
        isLoading = false
        dialog?.let { dialog ->
            if (dialog.isDetached) {
                return
            }
            if (dialog.isStateSaved) {
                return
            }
            dialog.dismiss()
        }
    }


    fun startShow(fm: FragmentManager, scope: LifecycleCoroutineScope, delay: Long, cancelable: Boolean) {
        isLoading = true
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, so a
        // pending show dies with it.
        scope.launch {
            if (delay > 0) {
                kotlinx.coroutines.delay(delay)
            }
            // The lock keeps the check-then-show sequence atomic against other calls on this
            // helper.
            synchronized(this@LoadingHelper) {
                if (dialog?.isAdded == true) {
                    // 说明已经显示了
                    return@launch
                }
                if (!isLoading) {
                    // 说明在延迟的时候，加载已经结束了
                    return@launch
                }
                if (fm.isStateSaved) {
                    // FragmentManager 状态已保存
                    return@launch
                }
                isLoading = false
                dialog = (dialog ?: LoadingDialog())
                dialog!!.isCancelable = cancelable
                dialog!!.show(fm, "loading")
            }
        }
    }



}
