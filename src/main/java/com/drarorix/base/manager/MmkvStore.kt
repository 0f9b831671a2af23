package com.drarorix.base.manager

import app.state.AppState
import com.tencent.mmkv.MMKV

class MmkvStore(name: String) {
    /**
     * The !! throws during construction if mmkvWithID returns null.
     */
    val mmkv: MMKV = MMKV.mmkvWithID(name, 0, AppState.context.packageName)!!

    fun remove2(key:String){
        mmkv.edit().remove(key).commit()
    }


}
