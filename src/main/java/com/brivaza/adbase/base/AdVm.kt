package com.brivaza.adbase.base

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ads.AdLoaderFactory
import app.pool.PoolCleaner
import com.brivaza.vms.LoadState
import com.brivaza.vms.LoadingVm

open class AdVm<R : AdRequest, A : AdWrapper<*>> : LoadingVm() {
    /**
     * items is a HashSet, so adding the same wrapper twice keeps one entry.
     */
    private val ads = PoolCleaner(1).apply { items = HashSet() }

    fun load(activity: FragmentActivity, req: R): A {
        val loader = AdLoaderFactory.getLoader<R, A>(activity.applicationContext, req)
        val result = loader.load(activity, req)
        // the ad keeps a reference to the pool that holds it
        result.pool = ads
        ads.items.add(result)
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
        // Iterates a copy, so the loop is unaffected if release() changes ads.items.
        ArrayList(ads.items).forEach {
            it.release()
        }
    }
}
