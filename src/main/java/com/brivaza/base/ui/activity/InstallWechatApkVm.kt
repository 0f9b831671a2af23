package com.brivaza.base.ui.activity

import androidx.lifecycle.MutableLiveData
import com.brivaza.base.bean.Rest
import com.brivaza.vms.LoadingVm

class InstallWechatApkVm : LoadingVm() {
    val apkResult = MutableLiveData<Rest<AppInfo>>()
}
