/*
 * One callback type serves several roles, picked by what `state` holds: a `(String?) -> Unit` for
 * picture-picker results, a BannerAdLoader for banner events, a NativeExpressAd for video events,
 * a Vector of ListenerEntry, or an ArrayList of DelayedTask. Each method casts `state` to the type
 * its role needs. Calling a method whose role does not match the current state therefore throws
 * ClassCastException. Picker results are reduced to one file path and passed to the function. Ad
 * events are forwarded as numbered calls to a Caller when one is present. createWithHandler builds
 * the task-list form, and dispatchAll posts those tasks.
 */
package com.drarorix.base.img

import ads.AdErrorInfo
import ads.BannerAd
import ads.BannerAdLoader
import ads.NativeExpressAd
import android.os.Handler
import com.bykv.vk.openvk.api.proto.Caller
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import app.context.AppContext
import app.user.UserApiClient
import model.ListenerEntry
import tasks.DelayedTask
import tasks.PostTask
import java.util.Vector

// state holds the picker callback, an ad loader, listener entries or pending tasks, depending on the use
class AdResultCallback(var state: Any?) : OnResultCallbackListener<LocalMedia>, UnifiedBannerADListener, NativeExpressMediaListener {

    /**
     * Starts with an empty Vector, which is the form addListener and getListener expect.
     */
    constructor() : this(Vector<ListenerEntry>())

    /**
     * The Int only selects this overload. State starts as null and must be set before any other
     * method runs, as createWithHandler does.
     */
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this(null)

    fun addListener(listener: ListenerEntry) {
        @Suppress("UNCHECKED_CAST")
        (state as Vector<ListenerEntry>).addElement(listener)
    }

    /**
     * Vector indexing throws ArrayIndexOutOfBoundsException for an index outside 0 until size.
     */
    fun getListener(index: Int): ListenerEntry {
        @Suppress("UNCHECKED_CAST")
        return (state as Vector<ListenerEntry>)[index]
    }

    /**
     * Cancel reports null, the same value onResult gives for a null or empty list, so the receiver
     * cannot tell these cases apart.
     */
    override fun onCancel() {
        @Suppress("UNCHECKED_CAST")
        (state as (String?) -> Unit)(null)
    }

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // Only the first item counts. A cropped but uncompressed item gives cutPath, any
        // compressed item gives compressPath whether cropped or not, and anything else gives the
        // original path; for example, a cropped then compressed image yields compressPath.
        val imgPath: String? = result?.firstOrNull()?.let { item ->
            if (item.isCut && !item.isCompressed) {
                item.cutPath//裁剪过
            } else if (item.isCompressed) {
                item.compressPath//压缩过,不一定裁剪过
            } else {
                item.path
            }
        }
        @Suppress("UNCHECKED_CAST")
        (state as (String?) -> Unit)(imgPath)
    }

    /**
     * 广告数据加载成功回调
     */
    override fun onADReceive() {
        UserApiClient.logDebug("onADReceive")
        val info = state as BannerAdLoader
        val adListener: Caller? = info.caller
        // Without a Caller on the loader, the load success is not reported at all.
        if (adListener != null) {
            val valueSet = MediationValueSetBuilder.create()
            val bannerView = info.bannerView
            // Wraps the loaded view in a new BannerAd kept on the loader, which the later
            // exposure, click, close and leave events read. If bannerView is null, whatever
            // bannerAd the loader already held, possibly null, is sent instead.
            if (bannerView != null) {
                info.bannerAd = BannerAd().also { item ->
                    item.bannerView = bannerView
                }
            }
            valueSet.add(50005, info.bannerAd)
            adListener.call<Void>(60008, valueSet.build(), null)
        }
    }

    /**
     * 广告展示
     */
    override fun onADExposure() {
        UserApiClient.logDebug("onADExposure ")
        val info = state as BannerAdLoader
        // These events use the caller stored on the BannerAd, not the loader's caller used in
        // onADReceive. Nothing is sent if either is missing.
        val bannerAd: BannerAd? = info.bannerAd
        if (bannerAd != null) {
            val adListener: Caller? = bannerAd.caller
            if (adListener != null) {
                adListener.call(60009, null, Void::class.java)
            }
        }
    }

    /**
     * 广告被点击
     */
    override fun onADClicked() {
        UserApiClient.logDebug("onADClicked ")
        val info = state as BannerAdLoader
        val bannerAd: BannerAd? = info.bannerAd
        if (bannerAd != null) {
            val adListener: Caller? = bannerAd.caller
            if (adListener != null) {
                adListener.call(60004, null, Void::class.java)
            }
        }
    }

    /**
     * 广告关闭
     */
    override fun onADClosed() {
        UserApiClient.logDebug("onADClosed ")
        val info = state as BannerAdLoader
        val bannerAd: BannerAd? = info.bannerAd
        if (bannerAd != null) {
            val adListener: Caller? = bannerAd.caller
            if (adListener != null) {
                adListener.call(60006, null, Void::class.java)
            }
        }
    }

    /**
     * 广告离开应用
     */
    override fun onADLeftApplication() {
        UserApiClient.logDebug("onADLeftApplication ")
        val info = state as BannerAdLoader
        val bannerAd: BannerAd? = info.bannerAd
        if (bannerAd != null) {
            val adListener: Caller? = bannerAd.caller
            if (adListener != null) {
                adListener.call(60012, null, Void::class.java)
            }
        }
    }

    /**
     * 获取广告数据失败回调
     */
    override fun onNoAD(adError: AdError?) {
        UserApiClient.logDebug("onNoAD adError = $adError")
        // Failure handling is left to BannerAdLoader.onLoadFailed, which gets the loader and the
        // raw error, possibly null.
        BannerAdLoader.onLoadFailed(state as BannerAdLoader, adError)
    }

    /**
     * 视频播放状态改变
     */
    override fun onVideoInit(nativeExpressADView: NativeExpressADView?) {}
    /**
     * These video callbacks do nothing; only completion and errors are forwarded.
     */
    override fun onVideoLoading(nativeExpressADView: NativeExpressADView?) {}
    override fun onVideoReady(nativeExpressADView: NativeExpressADView?, video: Long) {}
    override fun onVideoStart(nativeExpressADView: NativeExpressADView?) {}
    override fun onVideoPause(nativeExpressADView: NativeExpressADView?) {}

    /**
     * 视频播放完成
     */
    override fun onVideoComplete(nativeExpressADView: NativeExpressADView?) {
        UserApiClient.logDebug("onVideoComplete nativeExpressADView = $nativeExpressADView")
        // Video callbacks expect state to be a NativeExpressAd rather than a BannerAdLoader.
        val adInfo = state as NativeExpressAd
        val adListener = adInfo.caller
        if (adListener != null) {
            adListener.call(60005, null, Void::class.java)
        }
    }

    /**
     * 视频页关闭
     */
    override fun onVideoPageClose(nativeExpressADView: NativeExpressADView?) {}
    override fun onVideoCached(nativeExpressADView: NativeExpressADView?) {}

    /**
     * 视频播放页打开
     */
    override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView?) {}

    /**
     * 错误回调
     */
    override fun onVideoError(nativeExpressADView: NativeExpressADView?, adError: AdError?) {
        UserApiClient.logDebug("onVideoError nativeExpressADView = $nativeExpressADView adError = $adError")
        val adInfo = state as NativeExpressAd
        val adListener = adInfo.caller
        if (adListener != null) {
            val valueSet = MediationValueSetBuilder.create()
            // The error, possibly null, is wrapped in AdErrorInfo and sent as a value rather than
            // as a direct argument.
            valueSet.add(50006, AdErrorInfo(adError))
            adListener.call(60010, valueSet.build(), Void::class.java)
        }
    }

    companion object {
        /**
         * Builds the task-list form: a list with room for three tasks, holding one PostTask for
         * the given handler. More tasks can be added before dispatchAll.
         */
        @JvmStatic
        fun createWithHandler(
            handler: Handler,
        ): AdResultCallback = AdResultCallback(0).also {
            it.state = ArrayList<DelayedTask>(3).also { item ->
                item.add(PostTask(handler))
            }
        }
    }

    /**
     * Posts every task to its own handler in list order. A delay of 500 uses postDelayed with 500,
     * while zero or negative posts at once. A task that throws while being posted is skipped, so
     * the rest are still posted.
     */
    fun dispatchAll() {
        @Suppress("UNCHECKED_CAST")
        val tasks = state as ArrayList<DelayedTask>
        val size = tasks.size
        val context = AppContext.context
        for (i in 0 until size) {
            try {
                tasks[i].apply {
                    if (delay > 0) {
                        handler.postDelayed(this, delay)
                    } else {
                        handler.post(this)
                    }
                }
            } catch (_: Throwable) {
            }
        }
    }
}
