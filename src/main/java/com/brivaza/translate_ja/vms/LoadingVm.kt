/*
 * Base for view models that drive a loading indicator: subclasses post states into loadState, and
 * a screen bound through bindLoading shows the indicator while the state reports loading and
 * dismisses it otherwise.
 */
package com.brivaza.translate_ja.vms

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.brivaza.base.ui.base.BaseActivity
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.base.ui.loading.showLoading
import com.drarorix.base.viewmodels.LoadState

open class LoadingVm : ViewModel() {
    val loadState = MediatorLiveData<LoadState>()


    fun bindLoading(activity: BaseActivity) {
        // Drops this activity's earlier observers so repeated binds don't stack callbacks.
        loadState.removeObservers(activity)
        loadState.observe(activity) {
            if (it.loading()) activity.showLoading() else activity.dismissLoading()
        }
    }

    fun bindLoading(fragment: BaseFragment) {
        // Tied to the view lifecycle, so call only while the fragment's view exists.
        loadState.observe(fragment.viewLifecycleOwner) {
            if (it.loading()) fragment.showLoading() else fragment.dismissLoading()
        }
    }

    // The name some fragments use.
    fun bindFragment(fragment: BaseFragment) = bindLoading(fragment)

    fun setLoadResult(b: Boolean?) {
        loadState.postValue(
            when (b) {
                true -> LoadState.SUCCESS
                false -> LoadState.FAIL
                else -> LoadState.IDEL
            }
        )
    }

    fun showLoading() {
        loadState.postValue(LoadState.LOADING)
    }
}
