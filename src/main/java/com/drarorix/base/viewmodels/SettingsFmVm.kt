/*
 * A ViewModel with no state of its own; its one property hands the settings screen the app-version
 * load result kept in AppConfig.
 */
package com.drarorix.base.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.drarorix.base.common.LoadRest
import com.drarorix.base.manager.AppConfig
import com.drarorix.base.repositories.trans.datas.AppVersionBean

class SettingsFmVm : ViewModel() {
    /**
     * The result of AppConfig.checkUpdate, read-only.
     */
    val versionResult: LiveData<LoadRest<AppVersionBean>> = AppConfig.appVersionState
}
