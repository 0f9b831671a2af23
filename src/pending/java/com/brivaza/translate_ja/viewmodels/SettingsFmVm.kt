/*
 * Exposes AppConfig.versionInfo unchanged as updateData; the identity map only wraps it in a new
 * LiveData that forwards values while it is observed.
 */
package com.brivaza.translate_ja.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brivaza.translate_ja.common.Rest
import com.brivaza.translate_ja.manager.AppConfig
import com.brivaza.translate_ja.repositories.trans.datas.AppVersionBean

class SettingsFmVm : ViewModel() {
    var updateData: LiveData<Rest<AppVersionBean>> = Transformations.map(AppConfig.versionInfo) { it }
}
