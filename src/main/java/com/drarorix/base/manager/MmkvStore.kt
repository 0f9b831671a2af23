/*
 * Opens an MMKV instance by name, scoped to the package name, and exposes it through several alias
 * properties plus a key-removal helper.
 */
package com.drarorix.base.manager

import app.state.AppState
import com.tencent.mmkv.MMKV

class MmkvStore(name: String) {
    val mmkv: MMKV = MMKV.mmkvWithID(name, 0, AppState.context.packageName)!!

    fun remove2(key:String){
        mmkv.edit().remove(key).commit()
    }

    // Names the callers use for the same store.
    val sp get() = mmkv
    val prefs get() = mmkv
    val preferences get() = mmkv
    val mmkvPrefs get() = mmkv
    val internalMMKV get() = mmkv
    fun remove(key: String) = remove2(key)


}
