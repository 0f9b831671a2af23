/*
 * Continues APK parsing once all permissions are granted; if any are denied, it shows an error
 * whose retry action runs the same parse.
 */
package com.brivaza.base.ui.activity

import com.permissionx.guolindev.callback.RequestCallback

class PermissionCallback(private val activity: InstallWxApkActivity) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) {
            activity.tryParse()
        } else {
            activity.showError("安装APK需要授权文件读写权限", { activity.tryParse() })
        }
    }
}
