package com.brivaza.adbase.base

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ads.AdLoaderFactory
import app.codec.DispatchListener
import com.drarorix.base.viewmodels.LoadState
import com.brivaza.translate_ja.vms.LoadingVm

open class AdVm<R : AdRequest, A : AdWrapper<*>> : LoadingVm() {
    /**
     * The target is a HashSet, so adding the same wrapper twice keeps one entry.
     */
    private val ads = DispatchListener(1, HashSet<AdWrapper<*>>())
    private val items get() = ads.target as HashSet<AdWrapper<*>>

    fun load(activity: FragmentActivity, req: R): A {
        val loader = AdLoaderFactory.getLoader(activity.applicationContext, req) as AdLoader<R, A>
        val result = loader.load(activity, req)
        // the ad keeps a reference to the pool that holds it
        result.cache = ads
        items.add(result)
        // loadState follows the ad's status only when req.loaded is set.
        if (req.loaded) {
            val live = result.liveData
            loadState.addSource(live) {
                it as AdWrapper<*>
                Log.e("AdVm", it.status.name)
                when (it.status) {
                    AdStatus.LOADING -> {
                        loadState.postValue(LoadState.LOADING)
                    }
                    AdStatus.VALID -> {
                        loadState.postValue(LoadState.SUCCESS)
                    }
                    else -> {
                        loadState.postValue(LoadState.SUCCESS)
                        loadState.removeSource(live)
                    }
                }
            }
        }
        return result
    }

    override fun onCleared() {
        super.onCleared()
        // Iterates a copy, so the loop is unaffected if release() changes items.
        ArrayList(items).forEach {
            it.release()
        }
    }
}
