/*
 * Drives two signals for the main screen: an app-update offer and a daily check-in prompt. The
 * init block watches AppConfig.appVersionState. It forwards a state to updateVersion only if it
 * succeeded and its version code is newer than the installed one, and it skips a non-forced
 * version the user chose to ignore and a code already posted. load() starts the update check, then
 * waits before it decides whether dailyCheckIn should turn true.
 */
package com.brivaza.translate_ja.vms

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.repositories.trans.datas.AppVersionBean
import com.drarorix.base.utils.TimeUnit
import com.drarorix.base.utils.getVersionCode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainVm : ViewModel() {

    val dailyCheckIn = MutableLiveData(false)
    val updateVersion = MediatorLiveData<AppVersionBean>()

    init {
        updateVersion.addSource(AppConfig.appVersionState) {
            val state = it ?: return@addSource
            if (!state.success) return@addSource
            val value = state.value ?: return@addSource
            // Only codes above the installed version code pass, so with 57 installed a state
            // carrying 57 is dropped and 58 goes on.
            if (value.code <= getVersionCode(App.context)) return@addSource
            // A forced update skips the ignore check, so it is offered even when the user stored
            // that code as ignored.
            if (!value.forceUpdate) {
                var ignoreVersion = ""
                try {
                    val saved = AppPrefs.store.sp.getString("ignore_update_version", "")
                    if (saved != null) ignoreVersion = saved
                } catch (e: Exception) {
                    e.printStackTrace()
                    // drop a stored value that can no longer be read
                    AppPrefs.store.remove("ignore_update_version")
                }
                // The stored value is compared as text, so a saved "58" hides only code 58 and a
                // later 59 still shows.
                if (ignoreVersion == value.code.toString()) return@addSource
            }
            // Stops the same code from being posted again when the source emits repeatedly.
            if (updateVersion.value?.code == value.code) return@addSource
            updateVersion.postValue(value)
        }
    }

    fun load() {
        AppConfig.checkUpdate()
        viewModelScope.launch {
            delay(TimeUnit.SECOND.toMs(20))
            var dailyCheckNotShow = 0L
            try {
                dailyCheckNotShow = AppPrefs.store.sp.getLong("daily_check_not_show", 0L)
            } catch (e: Exception) {
                e.printStackTrace()
                // drop a stored value that can no longer be read
                AppPrefs.store.remove("daily_check_not_show")
            }
            // If the timestamp is missing or unreadable it stays 0, so the 24-hour gap is met at
            // once.
            if (UserManager.getUserAsset()
                    .now() - dailyCheckNotShow >= TimeUnit.HOUR.toMs(24)
            ) {
                val event = EventRepo.findByFlag("daily_check_in")
                // This is the only place dailyCheckIn changes; if less than 24 hours have passed
                // it keeps its previous value.
                dailyCheckIn.value = event?.isAvailable() ?: false
            }
        }
    }
}
