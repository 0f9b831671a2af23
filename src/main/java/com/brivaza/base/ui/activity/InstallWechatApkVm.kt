/*
 * View model carrying the parsed APK result for the install screen, beside its inherited loading
 * state.
 */
package com.brivaza.base.ui.activity

import androidx.lifecycle.MutableLiveData
import com.drarorix.base.common.Rest
import com.brivaza.translate_ja.vms.LoadingVm

class InstallWechatApkVm : LoadingVm() {
    val apkResult = MutableLiveData<Rest<AppInfo>>()
}
