/*
 * Base for ad loaders. load hands back a wrapper at once, with status LIMIT when that ad type is
 * turned off. createAd builds a fresh wrapper.
 */
package com.brivaza.adbase.base

import androidx.fragment.app.FragmentActivity

abstract class AdLoader<R : AdRequest, T : AdWrapper<*>> {
    /**
     * 1、当客户端定制的策略关闭这类广告的请求，直接不加载广告，立即返回<注意，一定要返回状态为[AdStatus.LIMIT]的T>
     */
    abstract fun load(activity: FragmentActivity, req: R): T

    abstract fun createAd(req: R): T
}
