package com.brivaza.base.ui.activity

import permission.PermissionListener

class PermissionCallback(private val activity: InstallWxApkActivity) : PermissionListener {

    override fun onPermissionResult(
        finalResult: Boolean,
        deniedPermissions: ArrayList<String>?,
        alwaysDeniedPermission: ArrayList<String>?
    ) {
        if (finalResult) {
            activity.tryParse()
        } else {
            activity.showError("安装APK需要授权文件读写权限", TryParseRetry(activity))
        }
    }
}
