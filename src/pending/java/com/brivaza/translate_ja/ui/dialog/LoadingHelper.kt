/*
 * Shows a loading dialog after a short delay and hides it again, for either a fragment or an
 * activity. needShow links the calls: showing sets it, dismissLoading clears it, and the delayed
 * coroutine shows the dialog only if the flag is still set at that moment.
 */
package com.brivaza.translate_ja.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * delayTime is in milliseconds; a value of zero or less skips the wait.
 */
class LoadingHelper(var delayTime: Long = 200) {

    var loadingDialog:LoadingDialog? = null
    var needShow = false

    fun showLoading(fragment: Fragment) {
        if(!fragment.isAdded) {
            return
        }
        startShow(fragment.childFragmentManager,fragment.lifecycleScope)
    }

    fun showLoading(fragment: AppCompatActivity) {
        if(fragment.isFinishing) {
            return
        }
        needShow = true
        startShow(fragment.supportFragmentManager,fragment.lifecycleScope)
    }

    fun dismissLoading() {
        needShow = false
        if(loadingDialog!=null && loadingDialog?.isDetached == false) {
            loadingDialog?.dismissAllowingStateLoss()
        }
    }

    private fun startShow(fm:FragmentManager,scope: LifecycleCoroutineScope) {
        needShow = true
        scope.launch {
            if(delayTime > 0) {
                delay(delayTime)
            }
            innerShow(fm,scope)
        }
    }

    fun innerShow(fm: FragmentManager, scope: LifecycleCoroutineScope) {
        // Returns early when the dialog is already added or when dismissLoading ran during the
        // delay, so repeated show calls bring up only one dialog.
        if( loadingDialog?.isAdded==true || !needShow) {
            return
        }
        loadingDialog = loadingDialog ?: LoadingDialog()
        loadingDialog!!.show(fm,"loading")
    }
}
