/*
 * Serves ads from a queue of preloaded wrappers and refills the queue after each load. load
 * returns a queued wrapper that is still VALID. Failing that, it returns a new wrapper that
 * fetchAds fills later through bindAd or fail. Ad types turned off by ReporterHolder get a LIMIT
 * wrapper and no fetch. Subclasses supply createAd, fetchAds and bindAd.
 */
package com.brivaza.adbase.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ads.ReporterHolder
import com.brivaza.base.utils.Logger2
import java.util.LinkedList

/**
 * 广告预加载管理
 */
abstract class CacheLoader<R : AdRequest, A, W : AdWrapper<A>>(
    context: Context,
    preloadCount: Int
) : AdLoader<R, W>() {
    private val preloadEnabled = true
    private val preloadCount = preloadCount
    /**
     * With a limit of 1, preload does nothing while one wrapper is queued.
     */
    private val maxCacheSize = 1
    private val logger by lazy { Logger2.create("CacheLoader", false) }

    /**
     * Holds wrappers in FIFO order, so the oldest preloaded ad is offered first.
     */
    private val cache: LinkedList<W> = LinkedList()

    override fun load(activity: FragmentActivity, req: R): W {
        if (ReporterHolder.info.isEnabled(req.type).not()) {
            val w = createAd(req)
            // Only a wrapper that is still LOADING becomes LIMIT; any other status from createAd
            // is kept.
            if (w.status == AdStatus.LOADING) {
                w.status = AdStatus.LIMIT
            }
            // Posting lets liveData observers receive the LIMIT state even though nothing is
            // fetched.
            w.liveData.postValue(w)
            return w
        }
        var w: W? = null
        // Returns the first cached ad that is still VALID (not expired). Others ahead of it are
        // released and dropped.
        while (cache.isNotEmpty()) {
            val cached = cache.pollFirst() ?: break
            // Status is checked on take-out because a queued ad may have changed state after it
            // was bound.
            if (cached.getStatus() == AdStatus.VALID) {
                w = cached
                break
            } else
                cached.release()
        }
        if (w != null) {
            logger.error("缓存获取成功, type=${req.type}")
        } else {
            val wrapper = createAd(req)
            w = wrapper
            // Asks for one ad. A null or empty list, or any error, fails the wrapper; otherwise
            // only the first ad is bound.
            fetchAds(activity, req, 1, false) { vs, e ->
                if (vs.isNullOrEmpty() || e != null) {
                    wrapper.fail(e ?: AdError2("加载失败", "加载失败"))
                } else {
                    bindAd(vs[0], wrapper)
                }
            }
        }
        // Preloading runs after every load, whether the queue supplied the ad or not, so the next
        // call can reuse one.
        if (preloadEnabled) {
            preload(activity, req)
        }
        return w
    }

    fun preload(activity: FragmentActivity, req: R) {
        if (ReporterHolder.info.isEnabled(req.type).not()) {
            return
        }
        if (cache.size >= maxCacheSize) {
            return
        }
        // Under the size check above, the queue is empty here, so count equals preloadCount. For
        // example, a preloadCount of 2 asks fetchAds for 2 ads.
        val count = preloadCount - cache.size
        if (count < 0) {
            return
        }
        // Each returned ad gets its own bound wrapper appended to the queue, so a batch can leave
        // more than maxCacheSize queued. Fetch errors are ignored here.
        this.fetchAds(activity, req, count, true) { vs, _ ->
            logger.error("预加载：${vs?.size}, type=${req.type}")
            vs?.forEach { v ->
                val w: W = createAd(req)
                bindAd(v, w)
                cache += w
            }
        }
    }

    // fetchAds完成后按条件绑定数据，添加到缓存中等待下次使用
    abstract fun bindAd(v: A, w: W)

    // 负责拉取数据
    abstract fun fetchAds(
        activity: FragmentActivity,
        req: R,
        count: Int,
        preload: Boolean,
        callback: (vs: List<A>?, e: AdError2?) -> Unit
    )
}
