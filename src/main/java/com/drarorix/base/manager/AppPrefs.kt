/*
 * Wraps one MMKV-backed store named LocalSp and keeps timestamps and a consent flag in it. The
 * first access to the object writes the first-launch time once. The agreement check reads a
 * boolean and removes the key if reading it throws.
 */
package com.drarorix.base.manager

object AppPrefs {

    val store = MmkvStore("LocalSp")
    val prefs get() = store
    @JvmName("storeAlias") fun getStore() = store

    fun recordOpenComment(){
        val time = System.currentTimeMillis()
        val editor = store.mmkv.edit()
        print("put long")
        editor.putLong("open_comment", time)
        editor.commit()
    }
    /**
     * Runs once, on first access to the object; a stored value of 0 means no earlier launch, so
     * the current time is written.
     */
    init {
        var time = 0L
        try {
            time = store.mmkv.getLong("first_lauch_time", 0L)
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove2("first_lauch_time")
        }
        if(time==0L){//第一次进入
            val now = System.currentTimeMillis()
            val editor = store.mmkv.edit()
            print("put long")
            editor.putLong("first_lauch_time", now)
            editor.commit()
        }
    }

    fun needUserAgreeConfirm():Boolean{
        var agreed = false
        try {
            agreed = store.mmkv.getBoolean("userAgreeConfirm", false)
        } catch (e: Exception) {
            e.printStackTrace()
            store.remove2("userAgreeConfirm")
        }
        return !agreed
    }
}
