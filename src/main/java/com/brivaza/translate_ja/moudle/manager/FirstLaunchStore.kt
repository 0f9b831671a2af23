/*
 * Returns the app's first-launch time from AppPrefs under "first_lauch_time". On the first call it
 * stores Time.getSyncedTime(), so every later call returns that same value. The init block opens
 * an MMKV instance by ID without keeping the result.
 */
package com.brivaza.translate_ja.moudle.manager

import app.state.AppState
import com.brivaza.translate_ja.utils.Time
import com.tencent.mmkv.MMKV
import com.drarorix.base.manager.AppPrefs

object FirstLaunchStore {

    init {
        MMKV.mmkvWithID("TransJaSetting", 0, AppState.context.packageName)!!

    }

    @JvmStatic
    fun getFirstLaunchTime() : Long {
        var time = 0L
        try {
            time = AppPrefs.prefs.mmkvPrefs.getLong("first_lauch_time", 0)
        } catch (ev: Exception){
            ev.printStackTrace()
            AppPrefs.prefs.remove2("first_lauch_time")
        }
        // Zero means the value is absent or could not be read, so a fresh time is taken and
        // committed.
        if(time == 0L) {
            time = Time.getSyncedTime()
            val editor = AppPrefs.prefs.mmkvPrefs.edit()
            print("put long")
            editor.putLong("first_lauch_time", time)
            editor.commit()
        }

        return time
    }


}
