/*
 * Holds one ad of type A together with its status, last error and load time, and publishes itself
 * through liveData whenever that state is meant to be seen. The usual path is that a wrapper is
 * created in LOADING, gets data assigned, and then refresh promotes it to VALID. fail moves it to
 * ERROR and then releases it, and release destroys the ad and marks the wrapper CLEAR. Subclasses
 * only supply destroyAd, and some also narrow getStatus.
 */
package com.brivaza.adbase.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.codec.DispatchListener
import java.util.concurrent.TimeUnit

abstract class AdWrapper<A>() {
    var data: A? = null
    var error: AdError2? = null
    var cache: DispatchListener? = null
    val liveData = MutableLiveData<AdWrapper<A>>()

    @JvmField
    var status = AdStatus.LOADING
    var loadTime: Long = System.currentTimeMillis()


    init {
        // Posting on construction means observers that attach right away first see the LOADING
        // state.
        liveData.postValue(this)
    }


    abstract fun destroyAd(data: A)

    fun release() {
        data?.let {
            destroyAd(it)
        }
        (cache?.target as? MutableCollection<Any>)?.remove(this)
        data = null
        status = AdStatus.CLEAR
        liveData.postValue(this)
    }


    fun display(owner: LifecycleOwner, display: AdDisplay<out AdWrapper<A>>) {
        // The casts erase A to Any so that one display lambda type can serve every wrapper; the
        // observer lives only as long as owner's lifecycle.
        val o = AdWrapperDisplayLambda(this as AdWrapper<Any>, display as AdDisplay<AdWrapper<Any>>, owner)
        liveData.observe(owner) { o(it as AdWrapper<Any>) }
    }

    fun observe(owner: LifecycleOwner, display: AdDisplay<out AdWrapper<A>>) = display(owner, display)

    fun observe(owner: LifecycleOwner, observer: Observer<in AdWrapper<A>>) = liveData.observe(owner, observer)

    fun addListener(owner: LifecycleOwner, observer: Observer<in AdWrapper<A>>) = observe(owner, observer)

    fun fail(error: AdError2) {
        if (status.complete && status != AdStatus.VALID) {
            toString()
        }
        status = AdStatus.ERROR
        this.error = error
        // release runs last, so the final status that observers receive is CLEAR, while error
        // still holds the failure.
        release()
    }

    /**
     * Only a VALID status is re-checked. An expired wrapper becomes EXPIRED, and a VALID wrapper
     * with no data becomes ERROR. Both changes are written back, so later calls keep them.
     */
    open fun getStatus(): AdStatus {
        if (status != AdStatus.VALID) return status
        if (isExpired()) {
            status = AdStatus.EXPIRED
            return status
        }
        if (data == null) {
            status = AdStatus.ERROR
            return status
        }
        return status
    }


    open fun isExpired(): Boolean {
        // For example, a wrapper loaded at time t is still fresh at t plus 600000 ms and counts as
        // expired from 600001 ms on.
        return System.currentTimeMillis() - loadTime > TimeUnit.MINUTES.toMillis(10)
    }


    fun refresh() {
        // LOADING becomes VALID only once data has been assigned; any other status is left as it
        // is.
        if (status == AdStatus.LOADING && data != null) {
            status = AdStatus.VALID
        }
        // A wrapper is republished only if getStatus, including any subclass override, still
        // reports VALID, so expired, data-less or not-ready ads are not posted.
        if (getStatus() == AdStatus.VALID) {
            liveData.postValue(this)
        }
    }

    final override fun toString(): String {
        return "status:${status}"
    }

    companion object {

        /**
         * A null msg falls back to the default failure text, and the second AdError2 argument is
         * always that same text.
         */
        fun failWith(it: AdWrapper<*>, msg: String?) {
            it.fail(
                AdError2(
                    msg ?: "加载失败",
                    "加载失败"
                )
            )
        }
    }
}
