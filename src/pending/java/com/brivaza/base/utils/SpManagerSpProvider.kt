/*
 * Implements a no-argument function that returns MMKV and holds a reference to an SpManager.
 */
package com.brivaza.base.utils

import com.tencent.mmkv.MMKV

private class SpManagerSpProvider(
    private val outer: SpManager
) : () -> MMKV {
    override fun invoke(): MMKV {
        throw NullPointerException()
    }
}
